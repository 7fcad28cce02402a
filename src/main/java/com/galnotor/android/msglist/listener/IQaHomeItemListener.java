/*
 * One callback that hands the chosen PQAEntity to replyQa.
 */
package com.galnotor.android.msglist.listener;

import com.galnotor.android.entity.PQAEntity;

public interface IQaHomeItemListener {
    public void replyQa(PQAEntity entity);
}
