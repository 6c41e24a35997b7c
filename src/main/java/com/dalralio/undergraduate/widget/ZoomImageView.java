/*
 * An ImageView that shows one bitmap through an image matrix so it can be panned and pinch-zoomed.
 * initImage must run first: it centres the bitmap, shrinks it to fit the view without enlarging
 * it, and saves that fitted matrix as savedMatrix. A caller drives startDrag and drag, or
 * startZoom and zoom, and then checkBorder. drawMatrix only reaches the screen when updateBounds
 * runs; updateBounds also recomputes the image's on-screen edges into bounds. getBack and getNext
 * report whether the image rests against its left or right end.
 */
package com.dalralio.undergraduate.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 这个自定义控件完成的是大图查看和缩放功能
 *
 */
public class ZoomImageView extends ImageView {
    float lastScale=0;
	/**
	 * fitScale is the smaller of the width and height ratios. scale starts as fitScale capped at
	 * 1, and later holds the pinch ratio from zoom.
	 */
	float fitScale=0,scale=0;
	float scaledWidth=0,scaledHeight=0;
	float leftBound=0,rightBound=0,topBound=0,bottomBound=0;
	ZoomBounds bounds=new ZoomBounds(this);
	float[] matrixValues=new float[9];
	/**
	 * drawMatrix is the live transform. savedMatrix holds the fitted position from initImage, and
	 * checkBorder and reset snap back to it. startMatrix is the snapshot a drag or pinch is
	 * measured from. All three stay null until initImage.
	 */
	Matrix drawMatrix,savedMatrix,startMatrix;
	PointF lastPoint=new PointF();
	float downX=0,downY=0;
	int maxZoom=3;
	/**
	 * Becomes "small" after a pinch that shrinks the image and "enlarge" otherwise; it is null
	 * until the first zoom.
	 */
	String zoomMode=null;
	float startDistance=0;
	boolean isMoving=false;
	public Bitmap bitmap=null;
	public int viewWidth,viewHeight;
	boolean isLoaded=false;
	/**
	 * Gap that checkBorder keeps between the image's bottom edge and the view's bottom when the
	 * image is dragged up.
	 */
	float bottomMargin=50;
	private float imageWidth;
	private float imageHeight;
	
	float touchOffsetX = 0,touchOffsetY = 0;
	/**
	 * Pan offset of the view over the fitted image, and the bitmap's own size.
	 */
	public float left=0,top=0;
	public int originalWidth=0,originalHeight=0;
	
	public ZoomImageView(Context context) {  
        super(context);  
        setScaleType(ImageView.ScaleType.MATRIX);
    }  
     
    public ZoomImageView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        setScaleType(ImageView.ScaleType.MATRIX);
    }  
    
    
		// 触碰两点间距离  
        private float spacing(MotionEvent event) {  
            // Reads pointer indexes 0 and 1, so the event must carry at least two pointers.
            float x = event.getX(0) - event.getX(1);  
            float y = event.getY(0) - event.getY(1);  
            return FloatMath.sqrt(x * x + y * y);  
        }  

        /**
         * Records the starting finger distance, which zoom later divides by, and returns it.
         * drawMatrix is snapshotted only when the fingers are more than 10px apart.
         */
        public float startZoom(MotionEvent event){  
            startDistance = spacing(event);  
            if (startDistance > 10f) {  
            	startMatrix.set(drawMatrix);  
            }
            return startDistance;
        }
        
        /**
         * Pushes drawMatrix to the view and reads back the scale (value 0) and translation (values
         * 2 and 5). It needs a drawable, so it must run after initImage. Example: a 400x300 bitmap
         * at scale 0.5 translated to (40,100) gives edges 40 to 240 across and 100 to 250 down.
         * Height also uses the x scale, which holds because every scaling here is uniform.
         */
        public void updateBounds(){
        	setImageMatrix(drawMatrix);
        	Rect drawableBounds=getDrawable().getBounds();
        	Matrix imgMatrix=getImageMatrix();
        	imgMatrix.getValues(matrixValues);
        	//bitmap真实宽度imageWidth   bitmap缩放基数为1时容器的总宽度 
        	imageWidth = drawableBounds.width()*matrixValues[0];
        	//bitmap真实高度imageHeight  bitmap缩放基数为1时容器的总高度	
        	imageHeight = drawableBounds.height()*matrixValues[0];
        	bounds.left=matrixValues[2];
        	bounds.top=matrixValues[5];
        	bounds.right=bounds.left+imageWidth;
        	bounds.bottom=bounds.top+imageHeight;
        }
        
        public void checkBorder(int action){//控制左右上下边界
        	// Left edge inside the view while the right edge still reaches the view's right side.
        	// A wider image shifts left by bounds.left: on a 480 view, a 600-wide image at 30..630
        	// moves to 0..600. A narrower image snaps back to savedMatrix.
        	if(bounds.left>=0&&bounds.right>=viewWidth){
        		if (imageWidth > viewWidth) {
        			drawMatrix.postTranslate(0-bounds.left, 0);
        		} else {
        			drawMatrix.set(savedMatrix);
				}
        	}
        	
        	// Mirror of the left case. A 600-wide image at -150..450 on a 480 view shifts right by
        	// 30, to -120..480.
        	if(bounds.right<=viewWidth&&bounds.left<=0){
        		if (imageWidth > viewWidth) {
        			drawMatrix.postTranslate(viewWidth-bounds.right, 0);
        		} else {
        			drawMatrix.set(savedMatrix);
				}
        	}
        	
        	// Top edge below the view top while the bottom still covers the view, so the image
        	// shifts up by bounds.top. Unlike the horizontal checks, there is no separate case for
        	// a shorter image here.
        	if(bounds.top>=0&&bounds.bottom>=viewHeight){
        		drawMatrix.postTranslate(0, 0-bounds.top);
        	}
        	
        	// When the bottom edge rises above viewHeight minus bottomMargin, the image shifts
        	// down so its bottom sits exactly there. With viewHeight 800 and the bottom at 700, it
        	// shifts by 50 to 750.
        	if(bounds.bottom+bottomMargin<=viewHeight&&bounds.top<=0){
        		drawMatrix.postTranslate(0, viewHeight-bounds.bottom-bottomMargin);
        	}
        	
        	// The shifts above use bounds from before any of them ran. Only on ACTION_MOVE does
        	// this method push the result through updateBounds; otherwise the caller must do it.
        	// The two checks below then return to savedMatrix for an image smaller than its fitted
        	// size in both directions, or for a shrinking pinch whose edges pass the bound fields.
        	if(action==MotionEvent.ACTION_MOVE){
        		updateBounds();
        		if(imageWidth<scaledWidth&&imageHeight<scaledHeight){
        			drawMatrix.set(savedMatrix);
        		}
        		if((bounds.left>=leftBound||bounds.right<=rightBound)&&(bounds.top>=topBound||bounds.bottom<=bottomBound)&&"small".equals(zoomMode)){
        			drawMatrix.set(savedMatrix);
        		}
        	}
        }
            
        public void initImage(Context context, int width, int height, Bitmap bitmap) {  
        	this.bitmap = bitmap;
        	super.setImageBitmap(this.bitmap);
            viewWidth = width;  
            viewHeight = height; 
            lastScale = scale;
            imageWidth = this.bitmap.getWidth();  
            imageHeight = this.bitmap.getHeight(); 
            originalWidth = this.bitmap.getWidth();
            originalHeight = this.bitmap.getHeight();
            // Example: a 1080x720 view and a 2160x1080 bitmap give ratios 0.5 and 0.667, so
            // fitScale and scale are both 0.5. A bitmap smaller than the view keeps scale 1.
            float scaleW = (float) viewWidth / imageWidth;
            float scaleH = (float) viewHeight / imageHeight;  
            fitScale = scaleW <= scaleH ? scaleW : scaleH;  
            scale = fitScale < 1 ? fitScale : 1;                    //scale是图片缩放基数
            
        	lastScale = scale;
        	drawMatrix=new Matrix(); // 用于对图片进行移动和缩放变换的矩阵  
            savedMatrix=new Matrix(); // 设置一个恢复point
        	startMatrix=new Matrix();
        	// The bitmap is centred at natural size first, then scaled about the view centre. In
        	// the example, translating by (-540,-180) and scaling 0.5 about (540,360) puts a
        	// 1080x540 image at (0,90), still centred.
        	drawMatrix.postTranslate((viewWidth - imageWidth)/2, (viewHeight - imageHeight)/2); 
        	float zoomPointX=viewWidth/2,zoomPointY=viewHeight/2;
        	scaledWidth=imageWidth*scale;
        	scaledHeight=imageHeight*scale;
    		drawMatrix.postScale(scale, scale, zoomPointX, zoomPointY);  
            // savedMatrix and startMatrix both start as the fitted matrix, so reset, checkBorder
            // and the first gesture begin from it.
            savedMatrix.set(drawMatrix);  
            startMatrix.set(drawMatrix);
            updateBounds();
        }  
        
        /**
         * Clears the pan offset. Once initImage has run, it also returns the image to its fitted
         * position; before that, only left and top change.
         */
        public void reset(){
        	left=0;
        	top=0;
        	if(drawMatrix==null||savedMatrix==null){
        		return;
        	}
        	drawMatrix.set(savedMatrix);
        	updateBounds();
        }
        
        /**
         * Maps a view point into the bitmap through the inverse of the fitted savedMatrix; before
         * initImage the point comes back unchanged.
         */
        public Point mapToTransformedPoint(int x, int y){
        	float[] point={x, y};
        	Matrix inverse=new Matrix();
        	// Android's Matrix.invert leaves inverse unchanged when savedMatrix cannot be
        	// inverted, so the point then passes through as-is. With the fitted example, view
        	// point (540,360) maps to bitmap point (1080,540).
        	if(savedMatrix!=null){
        		savedMatrix.invert(inverse);
        	}
        	inverse.mapPoints(point);
        	// The int cast truncates toward zero, so (10.9, -0.5) becomes (10, 0).
        	return new Point((int) point[0], (int) point[1]);
        }
        
        /**
         * Applies the pan offset left/top to the fitted savedMatrix.
         */
        public void updateMatrix(){
        	if(drawMatrix==null||savedMatrix==null){
        		return;
        	}
        	// This always starts from savedMatrix, so left and top are absolute offsets from the
        	// fitted position, not increments. For example, left=100 places the image 100px left
        	// of its fitted spot.
        	drawMatrix.set(savedMatrix);
        	drawMatrix.postTranslate(-left, -top);
        	updateBounds();
        }
        
        /**
         * Snapshots the matrix and the touch point that drag measures from, so it belongs on the
         * finger-down event.
         */
        public void startDrag(MotionEvent event){
        	startMatrix.set(drawMatrix);  
            // 设置开始点位置   
            lastPoint.set(event.getX(), event.getY());  
        }
        
        /**
         * scale is the current finger distance divided by the starting distance, applied to
         * startMatrix about the view centre rather than the fingers' midpoint. Moving from 200px
         * to 300px apart gives 1.5 and "enlarge"; moving to 100px gives 0.5 and "small". Events
         * with the fingers within 10px are ignored.
         */
        public void zoom(MotionEvent event){
        	float distance = spacing(event);
            if (distance > 10f) {  
            	drawMatrix.set(startMatrix);  
                scale = distance / startDistance;  
                if (scale<1) {                		
                		zoomMode="small";
                		drawMatrix.postScale(scale, scale, viewWidth/2, viewHeight/2);
                	} else {
                		zoomMode="enlarge";
                		drawMatrix.postScale(scale, scale, viewWidth/2, viewHeight/2);
                	}
            }  
        }
        
        /**
         * Rebuilds the matrix from startMatrix plus the total finger offset since startDrag, so
         * moves do not pile up from event to event. An axis moves only if the image overhangs a
         * view edge on it, judged by the last bounds. The fitted 1080x540 example at (0,90) in a
         * 720-high view moves horizontally only.
         */
        public void drag(MotionEvent event){
        	drawMatrix.set(startMatrix);
            if(((bounds.left<=0||bounds.right>=viewWidth)&&(bounds.top<=0||bounds.bottom>=viewHeight))){
	        	float dx=event.getX()-lastPoint.x;
	        	float dy=event.getY()-lastPoint.y;
	        	drawMatrix.postTranslate(dx, dy);
            }else if((bounds.top<=0||bounds.bottom>=viewHeight)){
            	float dy=event.getY()-lastPoint.y;
            	drawMatrix.postTranslate(0, dy);
            }else if(bounds.left<=0||bounds.right>=viewWidth){
            	float dx=event.getX()-lastPoint.x;
            	drawMatrix.postTranslate(dx, 0); 
            } 
        }

        /**
         * True when the left edge is at or right of x=0 while the right edge still reaches
         * viewWidth. The fitted 1080-wide example in a 1080 view gives true.
         */
        public boolean getBack(){
        	return bounds.left >= 0 && bounds.right >= viewWidth;
        }
        /**
         * This needs the left edge at least 2px past x=0 with the right edge inside the view, so a
         * fitted image whose left edge is 0 gives false.
         */
        public boolean getNext(){
        	return bounds.right <= viewWidth && bounds.left <= -2;
        }
}
