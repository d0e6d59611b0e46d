/*
 * Container view configured from XML: parseAttributes reads the base attributes, an optional
 * one-shot layout listener, a background and then the children. The background is either a solid
 * color or engine content that draw paints beneath the children. Touch can be switched off or
 * toggled, and touches inside the view named "jump" are declined.
 */
package app.graphics.layer;

import app.view.anim.AnimationEngine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import ui.animation.AnimationListener;

import org.xmlpull.v1.XmlPullParser;

public class LayoutView extends BaseView {

	public AnimationListener background;

	public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	public boolean touchEnabled = true;
	
	public Rect hitRect = null;

	public LayoutView(AnimationEngine context) {
		super(context);
	}

	/**
	 * Returns what parseChildren returns; any exception thrown while reading the attributes or the
	 * children makes it return false.
	 */
	public boolean parseAttributes(XmlPullParser parser, String tag) {
		try {
			parseBaseAttributes(parser);

			String viewlistener = parser.getAttributeValue(null, "viewlistener");
			installViewListener(viewlistener);

			String bg = parser.getAttributeValue(null, "bg");
			if (bg != null) {
				// A leading '#' marks a color string for Color.parseColor; any other value names
				// content that is created through the engine and kept in background.
				if (bg.charAt(0) == '#') {
					int bgcolor = Color.parseColor(bg);
					this.setBackgroundColor(bgcolor);
				} else { 
					background = context.createContent(bg, this, 3);
				}
			}

			if (parseChildren(parser, tag)) {
				return true;
			}

		} catch (Exception ex) {
		}
		return false; 
	}

	public final void installViewListener(String viewlistener) {
		try {
			if (!TextUtils.isEmpty(viewlistener)) {
				// Only the value "1" installs a listener; any other non-empty value does nothing.
				if ("1".equals(viewlistener)) {
					layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								try {

									if(context!=null&&context.eventDispatcher!=null){
										Map<String, Object> map = new HashMap<String, Object>();
										if(!TextUtils.isEmpty(name)){
											map.put("name", name);
										}
										map.put("type", "onGlobalLayout");
										context.eventDispatcher.dispatch(LayoutView.this, map);

										// Fires once: it unregisters after sending the event. If
										// context or eventDispatcher is null, it stays registered and
										// runs on the next layout.
										getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
										layoutListener = null;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						};
						getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * BaseView is tested first; any other type, or a null view, gives null, which turns the
	 * jump-area check off.
	 */
	public final Rect hitRectOf(View view) {
		if (view instanceof BaseView) {
			return context.getViewRect((BaseView) view);
		}
		if (view instanceof ImageGroup) {
			return context.getGroupRect((ImageGroup) view);
		}
		return null;
	}

	@Override
	public void draw(Canvas canvas) {
		// The background bitmap is drawn at the origin before super.draw so that the children
		// appear over it.
		if (background != null && background.getBitmap() != null) {
			canvas.drawBitmap(background.getBitmap(), 0, 0, null);
		}
		super.draw(canvas);
	}
	
	@Override
	public void setTouchable(String type) {
		// Values other than "true", "false" and "toggle" leave the flag unchanged.
		if (type.equals("true")) {
			touchEnabled = true;
		} else if (type.equals("false")) {
			touchEnabled = false;
		} else if (type.equals("toggle")) {
			touchEnabled = !touchEnabled;
		}
	}

	@Override
	public boolean isClickable() {
		return touchEnabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}

		// Returning false without calling super declines the event, so neither this view nor its
		// children receive touches inside the jump area.
		if(this.hitsJumpArea(event)){
			return false;
		}
		return super.dispatchTouchEvent(event);
	}

	public final boolean hitsJumpArea(MotionEvent event) {
		// The jump rectangle is looked up only on ACTION_DOWN and is reused for the later events
		// of the same gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hitRect = hitRectOf(context.findViewByName("jump"));
		}
		if (hitRect != null) {
			return hitRect.contains((int) event.getX(), (int) event.getY());
		}
		return false;
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		int vis=getVisibility();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try{
			// Children are dropped when the view leaves its window, and any Throwable thrown
			// during removal is ignored.
			if(getChildCount() > 0)removeAllViews();
		}catch(Throwable t){}
	}
	
}
