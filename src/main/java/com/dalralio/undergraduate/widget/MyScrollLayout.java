/*
 * Lays its children side by side as full-width screens and lets the user swipe horizontally
 * between them, one screen per child. While dragging, touch events scroll the view directly. On
 * release, either the finger velocity or the scroll position picks a target screen. snapToScreen
 * then starts a Scroller animation, which computeScroll advances frame by frame through scrollTo.
 * currentScreen is the shared state: onMeasure scrolls back to it, the touch handler reads it to
 * pick a neighbour, and snapToScreen updates it and notifies the listener. Two consecutive
 * releases on the last screen store a flag in shared preferences, open the main activity and
 * finish the hosting IntroduceActivity.
 */
package com.dalralio.undergraduate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.activity.IntroduceActivity;
import com.dalralio.undergraduate.city.SharedPrefs;

public class MyScrollLayout extends ViewGroup {

    private int currentScreen;  //当前所在的屏幕
    private int defaultScreen=0;  //默认初图为0


    private float lastTouchX;  //上次触控的位置

    private Scroller scroller; //支持函数动画效果


    private VelocityTracker velocityTracker;  //触控事件的速度

    private boolean flinging=false;  //在fling中
    /**
     * Reset to 0 by any release that ends on another screen, so only consecutive releases on the
     * last screen add up.
     */
    private int overscrollCount=0;    //在最后一屏连续抬起的次数


    private Context context;  //上下文
    /**
     * Optional; while null, snapToScreen notifies nobody.
     */
    private IndexSelectListener screenChangeListener;


    public MyScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public MyScrollLayout(Context context,AttributeSet attributeSet){
        super(context,attributeSet);

        this.context=context;
        init(context);
    }

    public MyScrollLayout(Context context,AttributeSet attributeSet,int defStyle){
        super(context,attributeSet,defStyle);
        init(context);
    }


    /**
     * 初始化组件
     * @param mcontext
     */
    private void init(Context mcontext){

        context=mcontext;
        currentScreen=defaultScreen;
        scroller=new Scroller(mcontext);
    }

    //判断滑向某个位置是否支持
    private boolean canScrollTo(int delX){

        // A drag is refused only when it pushes past an end: at scroll 0 only non-negative deltas
        // pass, and at the last screen's offset (childCount-1)*width only non-positive ones.
        // Example with 3 children 400 px wide: at scrollX 800, delX 10 is refused and delX -10 is
        // accepted.
        return ((getScrollX()>0 || delX>=0) && (getScrollX()<(getChildCount()-1)*getWidth() || delX<=0));
    }

    public void snapToNearestScreen(){

        int width=getWidth();
        // Adds half a width before integer division to round to the nearest screen: with width
        // 400, scrollX 650 gives (650+200)/400 = 2 and scrollX 550 gives 1.
        int newscreen= (getScrollX()+(width/2) )/width;

        snapToScreen(newscreen);
    }

    /**
     * 改变页视图到指定位置
     * @param newScreen
     */
    public void snapToScreen(int newScreen){

        // Clamps the target into 0..childCount-1, so callers may pass one past either end.
        newScreen = Math.max(0, Math.min(newScreen, getChildCount() - 1));

        // If the view already sits at the target offset, nothing happens: no animation,
        // currentScreen is unchanged and the listener is not called.
        if(getScrollX()!=(newScreen*getWidth())){

            final int delta=(newScreen*getWidth())-getScrollX();
            // The duration in milliseconds equals the distance in pixels, so a 400 px move
            // animates for 400 ms.
            scroller.startScroll(getScrollX(),0,delta,0,Math.abs(delta));
            currentScreen=newScreen;

            // The redraw calls computeScroll, which starts stepping the animation.
            invalidate();
            System.out.println("snapToScreen");
            if(screenChangeListener!=null)
                screenChangeListener.onIndexSelected(currentScreen);
        }
    }


    public void setScreenChangeListener(IndexSelectListener screenChangeListener) {
        this.screenChangeListener = screenChangeListener;
    }

    public void computeScroll(){

        // Returns true while the animation runs; each frame scrolls to the interpolated position
        // and posts another redraw, so the loop ends by itself when the Scroller finishes.
        if(scroller.computeScrollOffset()){

            scrollTo(scroller.getCurrX(),scroller.getCurrY());
            postInvalidate();
        }
    }

    protected void onLayout(boolean changed,int l,int t,int r,int b){

        // Children are placed only when this view's bounds change; each visible child sits right
        // of the previous one at its measured size, and GONE children take no space.
        if(changed){
            int childLeft=0;
            final int count=getChildCount();

            for(int i=0;i<count;i++){

                final View child=getChildAt(i);
                if(child.getVisibility()!=View.GONE){

                    final int childWidth=child.getMeasuredWidth();
                    child.layout(childLeft,0,childLeft+childWidth,child.getMeasuredHeight());
                    childLeft+=childWidth;
                }
            }
        }
    }


    protected void onMeasure(int widthSpec,int heightSpec){

        super.onMeasure(widthSpec,heightSpec);

        final int width= MeasureSpec.getSize(widthSpec);

        final int count=getChildCount();
        for(int i=0;i<count;i++){

            // Each child gets the parent's own specs, so it is as wide as this layout, which is
            // what makes one child equal one screen.
            getChildAt(i).measure(widthSpec,heightSpec);
        }

        // Re-aligns the scroll with currentScreen on every measure pass; for example, screen 2 at
        // width 400 scrolls to 800.
        scrollTo(currentScreen*width,0);
    }

    /**
     * 重写触控
     * @param event
     * @return
     */
    public boolean onTouchEvent(MotionEvent event){

        final int action=event.getAction();

        final float x=event.getX();

        switch (action){

            case MotionEvent.ACTION_DOWN:

                // One tracker per gesture, created on DOWN and recycled on UP or CANCEL.
                if(velocityTracker==null){

                    velocityTracker=VelocityTracker.obtain();
                    velocityTracker.addMovement(event);

                }
                // A touch during a snap animation stops it where it is, so the drag continues from
                // the current offset.
                if(!(scroller.isFinished()))
                    scroller.abortAnimation();
                lastTouchX=x;
                break;

            case MotionEvent.ACTION_MOVE:

                // Positive when the finger moves left, which scrolls toward later screens.
                int deltaX=(int)(lastTouchX-x);

                if(canScrollTo(deltaX)){

                    if(velocityTracker!=null)
                        velocityTracker.addMovement(event);
                    // lastTouchX advances only when a move is applied, so a refused move is
                    // measured again from the old position on the next event.
                    lastTouchX=x;

                    scrollBy(deltaX,0);
                }
                break;

            case MotionEvent.ACTION_UP:
                int deltaV=0;
                if(velocityTracker!=null){

                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second; a positive X velocity is a rightward
                    // fling.
                    velocityTracker.computeCurrentVelocity(1000);

                    deltaV=(int)(velocityTracker.getXVelocity());
                }
                final int SNAP_VELOCITY=600;
                // A fling faster than 600 px/s moves exactly one screen from currentScreen,
                // however far the drag went: rightward goes back and leftward goes forward, each
                // only if that screen exists; slower releases snap to the nearest screen.
                if(deltaV>SNAP_VELOCITY && currentScreen>0){

                    snapToScreen(currentScreen-1);
                    flinging=true;
                }else if(deltaV<-SNAP_VELOCITY && currentScreen<getChildCount()-1){

                    snapToScreen(currentScreen+1);
                    flinging=true;
                }else{

                    snapToNearestScreen();
                    flinging=false;
                }

                if(currentScreen==getChildCount()-1){

                    overscrollCount++;
                }else{
                    overscrollCount=0;
                }


                if(velocityTracker!=null){

                    velocityTracker.recycle();
                    velocityTracker=null;
                }

                // The first release that lands on the last screen counts one, and the next release
                // there makes two. The cast below requires the layout's context to be an
                // IntroduceActivity.
                if(currentScreen==getChildCount()-1 && overscrollCount==2){

                SharedPrefs.getInstance(context).putString("notFirst", "true");
                ActivityNavigator.startMainActivity(context);
                ((IntroduceActivity) context).finish();

                }
                break;

            case MotionEvent.ACTION_CANCEL:

                // A cancelled drag snaps to the nearest screen and drops the gesture's tracker.
                snapToNearestScreen();
                if(velocityTracker!=null){

                    velocityTracker.recycle();
                    velocityTracker=null;
                }
                break;

        }
        // Always consumes the event so that the following MOVE and UP events arrive here.
        return true;
    }

}
