/*
 * Reshapes entity lists into row models for list views. Course entities are paired two per row. In
 * the course detail list those rows are followed by at most two comment rows or an empty
 * placeholder. Comment lists get a first-item marker and an optional header row. Each method
 * builds and returns a new list.
 */
package com.galnotor.android.util;

import com.galnotor.android.entity.PCourseDetailCourseEntity;
import com.galnotor.android.entity.PMyCommentEntity;
import com.galnotor.android.entity.PSchoolDetailCourseEntity;
import com.galnotor.android.entity.VCommentEntity;
import com.galnotor.android.entity.VCourseDetailEntity;
import com.galnotor.android.entity.VPublishMsgEntity;
import com.galnotor.android.entity.VSchoolDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ParseUtil {

	public static final ArrayList<VSchoolDetailEntity> parseSchoolDetail(List<PSchoolDetailCourseEntity> list){
		ArrayList<VSchoolDetailEntity> vList = new ArrayList<VSchoolDetailEntity>();
		
		VSchoolDetailEntity vEntity;
		int courseListSize = list.size();
		
		// Steps by two so each row holds items i and i+1; with 5 entities this gives 3 rows and
		// the last row's rightEntity is not set. list must be non-null.
		for (int i = 0; i < courseListSize; i += 2){
			vEntity = new VSchoolDetailEntity();
			vEntity.leftEntity = list.get(i);
			
			if ((i + 1) < courseListSize) {
				vEntity.rightEntity = list.get((i + 1));
			}
			vList.add(vEntity);
		}
		
		return vList;
	}
	
	public static final ArrayList<VCourseDetailEntity> parseCourseDetail(List<PCourseDetailCourseEntity> list,List<VCommentEntity> commentList){
		ArrayList<VCourseDetailEntity> vList = new ArrayList<VCourseDetailEntity>();
		
		VCourseDetailEntity vEntity;
		int courseListSize = list.size();
		
		for (int i = 0; i < courseListSize; i += 2){
			vEntity = new VCourseDetailEntity();
			vEntity.leftEntity = list.get(i);
			vEntity.type = 0;
			
			if ((i + 1) < courseListSize) {
				vEntity.rightEntity = list.get((i + 1));
			}
			vList.add(vEntity);
		}
		
		// Only the first two comments become type-1 rows, e.g. five comments add two; with none, a
		// single type-1 row marked isEmpty is added instead.
		if (commentList != null && commentList.size() > 0){
			int commentListSize = 0;
			if (commentList.size() > 2){
				commentListSize = 2;
			} 
			else {
				commentListSize = commentList.size();
			}
			
			for (int i = 0 ; i < commentListSize; i ++){
				vEntity = new VCourseDetailEntity();
				vEntity.type = 1;
				vEntity.commentEntity = commentList.get(i);
				vList.add(vEntity);
			}
		} 
		else {
			// 当前评论为空
			vEntity = new VCourseDetailEntity();
			vEntity.type = 1;
			vEntity.isEmpty = true;
			
			vList.add(vEntity);
		}
		
		return vList;
	}
	
	public static final ArrayList<VCommentEntity> getVCommentList(List<PMyCommentEntity> list, VPublishMsgEntity vEntity){
		ArrayList<VCommentEntity> vList = new ArrayList<VCommentEntity>();
		VCommentEntity vCommentEntity = null;
		// With a header entity it becomes the first row (type 2, isFirst) and no comment row is
		// marked first; without one, the first comment row carries isFirst. A null or empty list
		// yields only the header row, or an empty result.
		if (vEntity != null){
			vCommentEntity = new VCommentEntity();
			
			vCommentEntity.type = 2;
			vCommentEntity.vEntity = vEntity;
			vCommentEntity.isFirst = true;
			
			vList.add(vCommentEntity);
			
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i ++){
					vCommentEntity = new VCommentEntity();
					vCommentEntity.type = 1;
					vCommentEntity.mEntity = list.get(i);
					
					vList.add(vCommentEntity);
				}
			}
		} 
		else {
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i ++){
					vCommentEntity = new VCommentEntity();
					vCommentEntity.type = 1;
					vCommentEntity.mEntity = list.get(i);
					
					if (i == 0){
						vCommentEntity.isFirst = true;
					}
					vList.add(vCommentEntity);
				}
			}
		}
		return vList;
	}
}
