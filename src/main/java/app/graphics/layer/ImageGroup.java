/*
 * Hosts a single ExternalCacheReader child, sizes itself to it, and forwards content parsing,
 * flags, info, alpha, name and message calls to it. After the child is drawn, it paints a bitmap
 * decoded lazily from filePath over the child, stretched to the measured size, unless the child
 * reports itself clipped. The child's recycle callback frees that bitmap and schedules a redraw,
 * so the next draw decodes the file again. Once release has run, contentView is null, and the
 * forwarding methods must not be called after that.
 */
package app.graphics.layer;

import app.view.anim.AnimationEngine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;

import element.StatefulElement;

import org.xmlpull.v1.XmlPullParser;

public class ImageGroup extends ViewGroup implements StatefulElement {
	public AnimationEngine context;
	public String filePath;
	public ExternalCacheReader contentView;
	/**
	 * Cached decode of filePath. While this is null, each draw tries to decode the file again.
	 */
	public Bitmap bitmap;
	public ImageGroup(AnimationEngine context) {
		super(context.context);
		this.context = context;
		contentView = new ExternalCacheReader(context, new RecycleListener());
		this.addView(contentView);
	}
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		contentView.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
	}

	public float getContentWidth() {
		return contentView.getWidthValue();
	}
	public void refreshContent() {
		contentView.refresh();
	}

	

	/**
	 * The measure specs are passed to the child unchanged, and this group takes exactly the
	 * child's measured size, which onLayout then gives back to the child at the origin.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		contentView.measure(widthMeasureSpec, heightMeasureSpec);
		this.setMeasuredDimension(contentView.getMeasuredWidth(),
				contentView.getMeasuredHeight());
	}

	public float getContentHeight() {
		return contentView.getHeightValue();
	}

	public float getContentScale() {
		return contentView.getScale();
	}

	/**
	 * A second call does nothing because contentView is already null.
	 */
	public void release() {
		if(contentView != null) {
			contentView.release();
			contentView = null;
		}
	}

	public boolean parseContent(XmlPullParser parser, String string) {
		return contentView.parseContent(parser);
	}

	public void setContentAlpha(float alpha) {
		contentView.applyAlpha(alpha);
	}

	public float getContentOffset() {
		return contentView.getOffset();
	}

	@Override
	public void onLoadStart(String listener) {
		
	}

	@Override
	public void setMessage(String message) {
		contentView.setMessage(message);
	}
	/**
	 * The bitmap is drawn after the children, so it covers them. Decoding happens on the drawing
	 * thread. If decodeFile returns null, the next draw tries again.
	 */
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(!contentView.clipped) {
			if(filePath != null) {
				if(bitmap == null)
					bitmap = BitmapFactory.decodeFile(filePath);
				if(bitmap != null)
					canvas.drawBitmap(bitmap, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), null);
			}
		}
	}
	@Override
	public void onEvent(String event) {
		
	}
	/**
	 * The child calls this when bitmaps are recycled. The invalidate is posted to run on the
	 * view's thread. While the view is detached, getHandler returns null and no redraw is
	 * requested.
	 */
	public class RecycleListener implements ExternalCacheReader.RecycleCallback{
		@Override
		public void onBitmapRecycle() {
			if(bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			Handler handler = getHandler(); 
			if(handler != null) {
				Runnable r = new Runnable() {
					@Override
					public void run() {
						ImageGroup.this.invalidate();
					}
				};
				
				handler.postDelayed(r, 0);
			}
		}
		
	}


	@Override
	public String getName() {
		return contentView.getName();
	}
	public void setContentFlags(boolean looping, boolean dontRepeat) {
		contentView.setFlags(looping, dontRepeat);
	}
	public void setContentInfo(String contentId, int position,
			 String data, String mode, String renderAt)
		{
			contentView.setInfo( contentId,  position,  data,  mode, renderAt);
		}

	public void setRelativePath(String subPath) {
		// The path is joined without a separator. An already cached bitmap is dropped.
		filePath = this.context.basePath + subPath;
		bitmap = null;
	}

	public void setContentClipped(boolean b) {
		contentView.setClipped(b);
	}

	public void resetContent() {
		contentView.reset();
	}
	
}
