/*
 * Draws one image layer described by XML, with content created through context.createContent. Each
 * draw picks one source in turn: first a bitmap decoded on the background loader thread; then,
 * when a Paint child was parsed, a touch-drawn path; then the mask, an xfermode composite with the
 * sibling images, or the plain bitmap. Touch callbacks build that path in coordinates relative to
 * the offset captured in attachPath. The loader thread and the UI thread share decodedBitmap,
 * decodeOptions, reusableBitmap and released under this object's lock. onRecycle stops the thread,
 * and after it any later load request returns at once.
 */
package app.graphics.layer;

import app.view.anim.AnimationEngine;

import app.graphics.property.AnimatedProperty;
import binding.TouchRouter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ui.animation.AnimationListener;

import element.RecyclableSource;

import org.xmlpull.v1.XmlPullParser;

public class ImageLayer2 extends LayerHost implements RecyclableSource, TouchRouter.TouchListener {
	public AnimationListener content;
	public float offsetX;
	public float offsetY;
	public String src;
	public String resolvedSrc;
	public float lastX;
	public float lastY;
	public String xfermode;
	public Paint paint = null;
	public PathState pathState;
	public Path path;
	public Bitmap lastBitmap = null;
	public Bitmap overrideBitmap;
	
	public ImageLayer mask;
	public ImageLayer2(AnimationEngine context) {
		super(context);
	}
	@Override
	public boolean isLocked() {
		return false;
	}
	@Override
	public void onDetach() {
		
	}

	/**
	 * Only resolvedSrc is replaced, and src stays as parsed. The content is rebuilt right away.
	 */
	@Override
	public void setSource(String source) {
		resolvedSrc = source;
		reload();
	}
	
	/**
	 * Finishing only marks the path. The next draw then releases pathState and hides the layer.
	 */
	@Override
	public void onTouchUp(float x, float y) {
		if(pathState != null) {
			if(this.getVisibility() == View.VISIBLE) {
				pathState.finish();
			}
		}
	}
	public String getXfermode() {
		return xfermode;
	}
	@Override
	public boolean onTouchDown(float x, float y) {
		return true;
	}
	/**
	 * decodedBitmap is read under the lock because the loader thread assigns it. Any exception is
	 * printed and swallowed, so one failed frame does not stop drawing.
	 */
	@Override
	public void draw(Canvas canvas) {
		try {
			synchronized (this) {
				if(decodedBitmap != null) {
					canvas.drawBitmap(decodedBitmap, null, bounds, paint);
					return;
				}
			}
			if(content != null || overrideBitmap != null) {
				// The whole path is stroked again on the path canvas each frame, then that bitmap
				// is copied at 0,0. In both branches drawContent is skipped for this frame.
				if(content != null && pathState != null) {
					if(!pathState.isFinished()) {
						pathState.getCanvas().drawPath(path, pathState.getPaint());
						canvas.drawBitmap(pathState.getBitmap(), 0, 0, null);
						
					}else {
						pathState.release();
						pathState = null;
						this.setVisibility(View.GONE);
					}
					return;
				}
				
				drawContent(canvas);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * When getBitmap has nothing, lastBitmap keeps the previous frame on screen unless it has
	 * since been recycled.
	 */
	public final void drawContent(Canvas canvas) {
		if(mask != null) {
			mask.drawLayer();
			canvas.drawBitmap(mask.getBitmap(), null, bounds, null);
		}else {
			Bitmap bitmap = getBitmap();
			if(usesXfermode()) {
				drawWithXfermode(canvas, bitmap);
			}else {
				if(bitmap != null) {
					canvas.drawBitmap(bitmap, null, bounds, paint);
					this.lastBitmap = bitmap;
				}else {
					if(this.lastBitmap != null && !this.lastBitmap.isRecycled()) {
						canvas.drawBitmap(lastBitmap, null, this.bounds, paint);
					}
				}
			}
		}	
	}
	/**
	 * overrideBitmap takes precedence. Without it, content must be non-null, and draw checks for
	 * that before calling here.
	 */
	public Bitmap getBitmap() {
		if(overrideBitmap != null) {
			return overrideBitmap;
		}
		return content.getBitmap();
	}
	/**
	 * Example: with lastX 200 and offsetX 100, a move to 202 is skipped (dx 2), and a move to 204
	 * adds a point at local x 104. A redraw is requested on every move, added or not.
	 */
	@Override
	public void onTouchMove(float x, float y) {
		if(pathState != null) {
			if(this.getVisibility() == View.VISIBLE) {
				float dx = Math.abs(x - lastX);
				float dy = Math.abs(y - lastY);
				// Points closer than 3 px on both axes to the last added point are not added.
				// lastX/lastY only move when a point is added.
				if (dx > 3 || dy > 3) {
					path.lineTo(x - offsetX, y - offsetY);
					lastX = x;
					lastY = y;
				}
				invalidate();
			}
		}
	}
	/**
	 * With an inBitmap decode, decodedBitmap is the same object as reusableBitmap. It is cleared
	 * first, so draw never uses the recycled buffer. The released flag makes later loadBitmapAsync
	 * calls return without work.
	 */
	@Override
	public void onRecycle() {
		synchronized (this) {
			released = true;
			if(loaderThread != null) {
				loaderThread.quit();
				loaderThread = null;
				loadHandler = null;
			}
			decodedBitmap = null;
			decodeOptions = null;
			if(reusableBitmap != null) {
				reusableBitmap.recycle();
				reusableBitmap = null;
			}
		}
		
	}
	@Override
	public void onTouchCancel(float x, float y) {
		
	}
	/**
	 * srcid inserts "_N" before the last dot of src. N is truncated, so src "img/bg.png" with
	 * value 2.7 gives "img/bg_2.png". src must contain a '.', otherwise substring throws.
	 */
	@Override
	public void setNamedValue(String property, float value) {
		if(property == null)
			return;
		
		if(property.equals("srcid")) {
			int index = src.lastIndexOf('.');
			resolvedSrc = src.substring(0, index) + "_" + (int)value + src.substring(index);
			reload();
		}else {
			super.setNamedValue(property, value);
		}
	}
	/**
	 * forceLoad is passed through to createContent. Errors such as out-of-memory are caught too,
	 * and in that case the result is false.
	 */
	public boolean reload() {
		try {
			this.content = context.createContent(resolvedSrc, this, forceLoad);
			// Without an explicit size, take the size of the loaded content
			if(widthProperty.getValue() == 0 || heightProperty.getValue() == 0) {
				setContentSize(content.getWidth(), content.getHeight());
			}
			invalidate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();

		}catch(Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Siblings are drawn into a screen-sized offscreen layer as the destination, then this bitmap
	 * is drawn over them with the parsed blend mode. The mode is cleared afterwards so the shared
	 * paint draws normally later. The layer takes the paint's alpha when restored.
	 */
	public final void drawWithXfermode(Canvas canvas, Bitmap bitmap) {
		if (bitmap != null) {
			int count = canvas.saveLayer(0f, 0f, AnimationEngine.screenWidth, AnimationEngine.screenHeight, paint, Canvas.ALL_SAVE_FLAG);
			if(this.images != null && this.images.getImages().size() > 0) {
				Iterator<ImageLayer2> it = this.images.getImages().iterator();
				while(it.hasNext()) {
					ImageLayer2 image = it.next();
					Bitmap b = image.getBitmap();
					Rect rect = image.getOffsetRect();
					if(b != null) {
						canvas.drawBitmap(b, null, rect, null);
					}
				}
			}
			if(!TextUtils.isEmpty(xfermode)) {
				paint.setXfermode( app.graphics.blend.BlendModes.parse( xfermode)) ;
			}
			canvas.drawBitmap(bitmap, null, this.getOffsetRect(), paint);
			paint.setXfermode(null);
			canvas.restoreToCount(count);
		}
	}
	// Decodes the file on a background thread into a reused bitmap buffer
	public void loadBitmapAsync(String filePath) {
		try {
			synchronized (this) {
				if(this.released)
					return;
				
				if(widthProperty.getValue() == 0 || heightProperty.getValue() == 0) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(context.basePath + filePath, options);
					int width = (int)(options.outWidth * context.density + 0.5f);
					int height = (int)(options.outHeight * context.density + 0.5f);
					if(options.outWidth > 0 && options.outHeight > 0) {
						setContentSize(width, height);
						requestLayout();
					}
					if(reusableBitmap == null && options.outWidth > 0 && options.outHeight > 0) {
						reusableBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
						decodeOptions = new BitmapFactory.Options();
						decodeOptions.inDensity = 0;
						decodeOptions.inScaled = false;
						decodeOptions.inMutable = true;
						decodeOptions.inSampleSize = 1;
						decodeOptions.inBitmap = reusableBitmap;
					}
				}else if(reusableBitmap == null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(context.basePath + filePath, options);
					if(options.outWidth > 0 && options.outHeight > 0) {
						reusableBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
						decodeOptions = new BitmapFactory.Options();
						decodeOptions.inMutable = true;
						decodeOptions.inSampleSize = 1;
						decodeOptions.inBitmap = reusableBitmap;
					}
				}
				if(loaderThread == null) {
					loaderThread = new HandlerThread("");
					loaderThread.start();
					loadHandler = new Handler(loaderThread.getLooper()) {
						@Override
						public void handleMessage(Message msg) {
							try {
								synchronized (ImageLayer2.this) {
									decodedBitmap = BitmapFactory.decodeFile(context.basePath + msg.obj, decodeOptions);
								}
								ImageLayer2.this.postInvalidate();
							}catch(Throwable e) {
								
							}
						}
					};
				}
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = filePath;
				loadHandler.sendMessage(msg);
			}
		}catch(Throwable e) {
			
		}
	}
	 /**
	  * The alpha is clamped to 0..255. Returning true tells View that this view applies alpha
	  * itself through paint, which is created lazily.
	  */
	 @Override
	    public boolean onSetAlpha(int alpha) {
	        if (paint == null) {
	            paint = new Paint();
	            paint.setAntiAlias(true);
	           
	        }
	        alpha = alpha < 0 ? 0 : alpha;
	        alpha = alpha > 255? 255 : alpha;
	        paint.setAlpha(alpha);
	        return true;
	    }
	/**
	 * While compositing, translation is forced to 0, so the composite is placed only by
	 * getOffsetRect. With mask alignment mode 1, a redraw is requested.
	 */
	@Override
	public void setTranslationX(float value) {
		if(this.usesXfermode()) {
			value = 0;
		}
		super.setTranslationX(value);
		if(mask != null && mask.getAlignMode() == 1) {
			this.invalidate();
		}
	}
	@Override
	public void setTranslationY(float value) {
		if(this.usesXfermode()) {
			value = 0;
		}
		super.setTranslationY(value);
		if(mask != null && mask.getAlignMode() == 1) {
			this.invalidate();
		}
		
	}
	/**
	 * Both a sibling image group and a non-empty mode name are required.
	 */
	@Override
	public boolean usesXfermode() {
		return this.images != null && !TextUtils.isEmpty(xfermode);
	}
	/**
	 * The bitmap wins over content in getBitmap. src becomes the key, so a later srcid value
	 * derives its name from it.
	 */
	public void setBitmapSource(String key, Bitmap bitmap) {
		this.src = key;
		this.overrideBitmap = bitmap;
		this.invalidate();
	}
	/**
	 * The offsets are read once here, so later x/y changes do not move how touches map into the
	 * path.
	 */
	public void attachPath(PathState state) {
		this.pathState = state;
		this.path = new Path();
		offsetX = xProperty.getValue();
		offsetY = yProperty.getValue();
		this.context.layers.add(this);
	}
	/**
	 * The order matters: base attributes come first, then src, which is resolved through
	 * references when it starts with '@'. srcid sets up an AnimatedProperty instead of an
	 * immediate load. Without src, srcExp sets up a TouchRouter. A non-numeric forceLoad keeps its
	 * default.
	 */
	public boolean parseXml(XmlPullParser parser, String tagName) {
		parseBaseAttributes(parser);
		try {
			src = parser.getAttributeValue(null, "src");
			String viewListener = parser.getAttributeValue(null, "viewlistener");
			attachLayoutListener(viewListener);
			xfermode = parser.getAttributeValue(null, "xfermode");
			if(!TextUtils.isEmpty(xfermode)) {
				paint = new Paint();
				paint.setAntiAlias(true);
			}
			if(src != null) {
				if(src.charAt(0) == '@') {// 引用
					src = context.references.resolve(src.substring(1));
				}
				String srcid = parser.getAttributeValue(null, "srcid");
				
				if(srcid != null) {
					new AnimatedProperty(context, "srcid", srcid, 0, this, false);
				}else {
					if(!applySrc(parser)) {
						return false;
					}
				}
				
				
			}else {
				String srcExp = parser.getAttributeValue(null, "srcExp");
				if(srcExp != null) {
					new TouchRouter(context, srcExp, this);
				}
			}
			String requiredFrame = parser.getAttributeValue(null, "forceLoad");
			if(!TextUtils.isEmpty(requiredFrame)) {
				try {
					forceLoad = Integer.parseInt(requiredFrame);
				}catch(Throwable e) {
					
				}
			}
			if(!parseImage(parser, tagName)) {
				return false;
			}
			// After parseImage, the parser's current tag decides whether a Mask or a Paint child
			// follows.
			if(parser.getName().equals("Mask")) {
				mask = new ImageLayer(context, this);
				if(!mask.inflate(parser, "Mask"))
					return false;
			}else if(parser.getName().equals("Paint")) {
				if(!parsePaintElement(parser))
					return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * The path is attached only after the state has parsed, attached and initialized. A parse
	 * failure fails the whole element.
	 */
	public final boolean parsePaintElement(XmlPullParser parser) {
		PathState pathState = new PathState(context);
		if(pathState.parse(parser)) {
			pathState.attachTo(this);
			pathState.initialize();
			this.attachPath(pathState);
		}else {
			return false;
		}
		return true;
	}
	public final boolean applySrc(XmlPullParser parser) {
		resolvedSrc = src;
		if(reload() == false)
			return false;
		else
			return true;
	}
	/**
	 * Only the value "1" turns the listener on. It fires once, sending the type and, when set, the
	 * name. It removes itself only when an event dispatcher exists, otherwise it runs again on the
	 * next layout.
	 */
	public final void attachLayoutListener(String viewListener) {
		try {
			if(TextUtils.isEmpty(viewListener) == false) {
				if("1".equals(viewListener)) {
					layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							try {
								if(context != null && context.eventDispatcher != null) {
									Map<String, Object> map = new HashMap<String, Object>();
									if(!TextUtils.isEmpty(name)) {
										map.put("name", name);
									}
									map.put("type", "onGlobalLayout");
									context.eventDispatcher.dispatch(ImageLayer2.this, map);
									ImageLayer2.this.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
									layoutListener = null;
								}
							}catch(Exception e) {
								e.printStackTrace();
							}
						}
					};
					this.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This starts a new subpath and resets the last point, so the distance filter in onTouchMove
	 * measures from here.
	 */
	@Override
	public void onTouchStart(float x, float y) {
		if(pathState != null) {
			if(this.getVisibility() == View.VISIBLE) {
				this.lastX = x;
				this.lastY = y;
				path.moveTo(x - offsetX, y - offsetY);
			}
		}
	}
	/**
	 * Assigned on the loader thread under the lock and read by draw.
	 */
	public Bitmap decodedBitmap;
	public Bitmap reusableBitmap;
	public BitmapFactory.Options decodeOptions;
	public HandlerThread loaderThread;
	public Handler loadHandler;
	/**
	 * Passed to createContent on each reload. A numeric forceLoad attribute overrides it.
	 */
	public int forceLoad = 3;
	public boolean released;
	public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * Example: bounds (0,0,100,50) with x 10.7 and y 5 give (10,5,110,55), because each compound
	 * int addition truncates.
	 */
	public final Rect getOffsetRect() {
		Rect rect = new Rect(this.bounds);
		float x = xProperty.getValue();
		float y = yProperty.getValue();
		rect.left += x;
		rect.top += y;
		rect.right += x;
		rect.bottom += y;
		return rect;
	}
}
