/*
 * Pairs a drawable with a title; the pair is built either directly or by resolving resource ids
 * through a Context.
 */
package com.syvara.xiaosuixing.models.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class IndexActionBean {
	public Drawable mDrawable;
	public CharSequence mTitle;
	public IndexActionBean(Drawable drawable , CharSequence title){
		this.mDrawable = drawable;
		this.mTitle = title;
	}
	/**
	 * Both ids are resolved at once through the Context's Resources, and an unknown id throws
	 * Resources.NotFoundException. The title id comes before the drawable id in this parameter
	 * list.
	 */
	public IndexActionBean(Context context , int resourceTitle , int resourceDrawable){
		this.mTitle = context.getResources().getText(resourceTitle);
		this.mDrawable = context.getResources().getDrawable(resourceDrawable);
	}
	public IndexActionBean(Context context , CharSequence title , int resourceDrawable){
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(resourceDrawable);
	}
}
