/*
 * Backs a picture-picker list of LoanVPicFileEntity items, where entries with isAddPic set act as
 * the add-picture slot rather than real pictures. The insert methods place new pictures around
 * that slot, and checkMaxCnt drops the slot once the count passes a limit. getPublishList and
 * getNetUrlList read back the local paths or uploaded URLs of the real pictures only. Every
 * mutating method edits the list returned by getList in place and then calls notifyDataSetChanged
 * so the view redraws.
 */
package com.galnotor.android.adapter;

import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.component.LoanSelectPicItemView;
import com.galnotor.android.entity.LoanVPicFileEntity;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoanAdapterSelectPic extends BaseListAdapter<LoanVPicFileEntity> {

    public LoanAdapterSelectPic(List<LoanVPicFileEntity> list) {
        super(list);
    }

    /**
     * Inserts just before the current last entry, so a trailing add slot stays last: [A, B, add]
     * plus C gives [A, B, C, add]; on an empty list the entity simply becomes the only item.
     */
    public void insertLastBefore(LoanVPicFileEntity entity) {
        List<LoanVPicFileEntity> list = getList();
        if (list.size() > 0) {
            list.add(list.size() - 1, entity);
        } else {
            list.add(entity);
        }

        notifyDataSetChanged();
    }

    /**
     * Despite the name, this appends at the end of the list, after any trailing add slot.
     */
    public void insertFirstBefore(LoanVPicFileEntity entity) {
        List<LoanVPicFileEntity> list = getList();
        list.add(entity);

        notifyDataSetChanged();
    }

    /**
     * Prepends at index 0; when getList returns null, a fresh list holding only this entity is
     * installed through reSetList before the refresh.
     */
    public void insert2First(LoanVPicFileEntity entity) {
        List<LoanVPicFileEntity> list = getList();
        if (list != null) {
            list.add(0, entity);
        } else {
            list = new ArrayList<>();
            list.add(entity);

            reSetList(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends every entry of listAdd at the end, in order, with a single refresh afterwards.
     */
    public void insertFirstBefore(List<LoanVPicFileEntity> listAdd) {
        List<LoanVPicFileEntity> list = getList();
        list.addAll(listAdd);

        notifyDataSetChanged();
    }

    /**
     * Removing and re-adding at the same index has the same effect as modifyPic's set call;
     * position must already exist or remove throws.
     */
    public void replaceItem(LoanVPicFileEntity entry, int position) {
        List<LoanVPicFileEntity> list = getList();
        list.remove(position);
        list.add(position, entry);

        notifyDataSetChanged();
    }

    /**
     * Only the first isAddPic entry is removed, and only when the count strictly exceeds maxCnt:
     * with maxCnt 9, nine pictures plus the slot give 10, so the slot goes; nine entries in all
     * keep it.
     */
    public void checkMaxCnt(int maxCnt) {
        if (getCount() > maxCnt) {
            deleteFakeOne();
        }
    }

    private void deleteFakeOne() {
        // The loop stops after the first removal, so at most one entry is removed per call.
        for (int i = 0; i < getCount(); i++) {
            LoanVPicFileEntity entity = (LoanVPicFileEntity) getItem(i);
            if (entity.isAddPic) {
                removeItem(entity);
                break;
            }
        }
    }

    /**
     * Collects filePath of each non-slot entry in list order, skipping null or empty paths, so the
     * result may be shorter than the picture count.
     */
    public List<String> getPublishList() {
        List<String> list = new ArrayList<String>();
        int max = getCount();
        for (int i = 0; i < max; i++) {
            LoanVPicFileEntity entity = (LoanVPicFileEntity) getItem(i);
            if (!entity.isAddPic) {
                String path = entity.filePath;
                if (!TextUtils.isEmpty(path)) {
                    list.add(path);
                }
            }
        }
        return list;
    }

    /**
     * Same walk as getPublishList but over upLoadUrl, so pictures not yet uploaded (empty URL) are
     * left out.
     */
    public List<String> getNetUrlList() {
        List<String> list = new ArrayList<String>();
        int max = getCount();
        for (int i = 0; i < max; i++) {
            LoanVPicFileEntity entity = (LoanVPicFileEntity) getItem(i);
            if (!entity.isAddPic) {
                String url = entity.upLoadUrl;
                if (!TextUtils.isEmpty(url)) {
                    list.add(url);
                }
            }
        }
        return list;
    }

    /**
     * 通过pos修改跟新一个列表项目
     *
     * @param entity
     * @param position
     */
    public void modifyPic(LoanVPicFileEntity entity, int position) {
        List<LoanVPicFileEntity> list = getList();
        // Replaces in place without changing the list size; position must be within the current
        // list.
        list.set(position, entity);

        notifyDataSetChanged();
    }

    public void removeItemByPos(int position) {
        getList().remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected BaseItemView<LoanVPicFileEntity> getItemView(LoanVPicFileEntity entity) {
        // Each created view gets a delete listener that removes the entry at the view's own getPos
        // index, so that index must match the view's current row for the right entry to go.
        final LoanSelectPicItemView itemView = new LoanSelectPicItemView(Global.mContext);
        itemView.setOnItemDelListener(new LoanSelectPicItemView.OnItemDelListener() {
            @Override
            public void OnItemDel() {
                getList().remove(itemView.getPos());
                notifyDataSetChanged();
            }
        });
        return itemView;
    }

    /**
     * Unlike the insert methods, this check tolerates a null list and null entries, reporting
     * false for both.
     */
    public boolean hasFakeEntity() {
        List<LoanVPicFileEntity> list = getList();
        boolean result = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LoanVPicFileEntity localEntity = list.get(i);
                if (localEntity != null && localEntity.isAddPic) {
                    result = true;
                    break;
                }

            }
        }
        return result;
    }

}
