/*
 * A RelativeLayout base that scales positions and sizes laid out for a 1280x720 landscape design
 * to the view's real size, and loads color state lists from XML resources. onSizeChanged records
 * the view's longer side as the width and its shorter side as the height. getAdjustedValue and
 * getParamsRelative read those fields, so they return 0 until the layout has been sized once.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.tormemex.old.vegas.casino.slots.slotmachines.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class AbstractRelativeLayout extends RelativeLayout {

	protected int screenWidth;

	protected int screenHeight;

	public AbstractRelativeLayout(Context context) {
		super(context);
		setClipChildren(false);
	}
	
	/**
	 * Multiplies before dividing so integer division truncates only once: on a 1920x1080 view, 640
	 * design pixels across gives 640*1920/1280 = 960.
	 */
	public int getAdjustedValue(int value, boolean screenWidthVal){
		
		int adjustedValue = value;
		
		if(screenWidthVal)
			adjustedValue = (value*screenWidth)/1280;
		else
			adjustedValue = (value*screenHeight)/720;
	
		return adjustedValue;
	}
	
	@Override
	protected void onSizeChanged(int width, int height, int previousWidth, int previousHeight) {
		
		// Swaps portrait sizes so the fields always describe a landscape frame, matching the
		// 1280x720 reference.
		if(width < height) {
			screenHeight = width;
			screenWidth = height;
		} else {
			screenHeight = height;
			screenWidth = width;
		}
		
		super.onSizeChanged(width, height, previousWidth, previousHeight);
	}
	
	/**
	 * The params carry no alignment rules, so the child is placed only by its scaled left and top
	 * margins from the parent's top-left corner.
	 */
	public RelativeLayout.LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin){

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(getAdjustedValue(width, true), getAdjustedValue(height, false));
		
		relativeParams.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
			
		return relativeParams;
	}
	
	
	/**
	 * Returns null if the resource is missing or fails to parse, so callers must accept a null
	 * result.
	 */
	protected ColorStateList getColorStateList(){
		
		ColorStateList colorStateList = null;
		
		try {
			colorStateList = ColorStateList.createFromXml(getResources(), getResources().getXml(R.drawable.color_selector_black));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return colorStateList;
	}
	
	/**
	 * Same as getColorStateList, but for any XML color resource id passed in.
	 */
	protected ColorStateList getTintColor(int resource){
		
		ColorStateList colorStateList = null;
		
		try {
			colorStateList = ColorStateList.createFromXml(getResources(), getResources().getXml(resource));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return colorStateList;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Collapsing to zero size is switched off; the layout always measures normally
		boolean collapseToZero = false;
		if(collapseToZero)
		{
			setMeasuredDimension(0, 0);
			return;
		} else
		{
			super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		}
	}
}
