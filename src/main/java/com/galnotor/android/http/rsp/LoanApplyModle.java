/*
 * Plain bean of eleven private string fields for a loan application, each read and written through
 * a getter and setter pair. The setters store their argument as given, with no checks, so null or
 * empty values pass through unchanged. Every value is kept as text, including the amount, the
 * start time and the image flags, so callers must convert them themselves.
 */
package com.galnotor.android.http.rsp;

public class LoanApplyModle {

    /**
     * peiXunXieYiImage : 是否有授权培训协议
     * peiXunXieYiImageUrl ： 是否有授权培训协议图片链接
     * changJingImage：是否有培训场景图片
     * changJingImageUrl：是否有培训场景图片链接
     */

    private String orderId;
    private String productName;
    private String productId;
    /**
     * applyAmt is text, not a number. Any arithmetic needs it parsed first, and parsing can fail
     * on a malformed value.
     */
    private String applyAmt;
    private String loanProduct;
    private String loanProductName;
    /**
     * productStartTime is kept as an unparsed string, and no format is enforced here.
     */
    private String productStartTime;
    /**
     * Each image flag is paired with the url field that follows it. The two are set independently,
     * so a flag and its url can disagree.
     */
    private String peiXunXieYiImage;
    private String peiXunXieYiImageUrl;
    private String changJingImage;
    private String changJingImageUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getApplyAmt() {
        return applyAmt;
    }

    public void setApplyAmt(String applyAmt) {
        this.applyAmt = applyAmt;
    }

    public String getLoanProduct() {
        return loanProduct;
    }

    public void setLoanProduct(String loanProduct) {
        this.loanProduct = loanProduct;
    }

    public String getLoanProductName() {
        return loanProductName;
    }

    public void setLoanProductName(String loanProductName) {
        this.loanProductName = loanProductName;
    }

    public String getProductStartTime() {
        return productStartTime;
    }

    public void setProductStartTime(String productStartTime) {
        this.productStartTime = productStartTime;
    }

    public String getPeiXunXieYiImage() {
        return peiXunXieYiImage;
    }

    public void setPeiXunXieYiImage(String peiXunXieYiImage) {
        this.peiXunXieYiImage = peiXunXieYiImage;
    }

    public String getPeiXunXieYiImageUrl() {
        return peiXunXieYiImageUrl;
    }

    public void setPeiXunXieYiImageUrl(String peiXunXieYiImageUrl) {
        this.peiXunXieYiImageUrl = peiXunXieYiImageUrl;
    }

    public String getChangJingImage() {
        return changJingImage;
    }

    public void setChangJingImage(String changJingImage) {
        this.changJingImage = changJingImage;
    }

    public String getChangJingImageUrl() {
        return changJingImageUrl;
    }

    public void setChangJingImageUrl(String changJingImageUrl) {
        this.changJingImageUrl = changJingImageUrl;
    }
}
