/*
 * Shows a draggable floating icon over an activity through its WindowManager, slides it toward the
 * side edge chosen by screen half after idle periods, and opens a MenuView when it is tapped. The
 * constructor measures the screen and status bar, and showFirstView then inflates the layout, adds
 * it at a saved or default position and installs the touch listener that drives everything else.
 * That listener and several delayed Runnables share the mutable fields state, actionState and
 * mouseDown, plus the wmParams and ta objects, so each timer rechecks them before animating. The
 * view and window manager are static, so showDown, shutDown and removeFirstView act on whichever
 * view was stored last.
 */
package com.dorvolin.flby.view.floatview;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.util.SharedPreferencesUtil;
import com.dorvolin.flby.util.isScreenChange;

public class FloatView extends BaseView {
    /**
     * Static and reassigned by every constructor call; the static removal methods go through it.
     */
    private static WindowManager floatWindowManager;
    /**
     * Shadows BaseView.wmParams and holds the object createWMParames returns; the touch listener
     * mutates it in place before each updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams;
    private ImageView floatImageView;
    private ImageView floatImageView2;
    /**
     * Current horizontal slide shared by the timers and the listener: from 0 to plus or minus
     * xfloatIgSize to tuck toward an edge, or back to 0 to restore; each animation uses whichever
     * value was assigned last.
     */
    private TranslateAnimation ta;
    /**
     * Window origin computed at ACTION_DOWN; while wmParams.x and y still equal these, the gesture
     * counts as a tap.
     */
    private int xInScreen;
    private int yInScreen;
    private Activity activity;
    private int width;
    private int height;
    private int xOfFloatInPlay;
    /**
     * 0 means the icon is shown in full, 1 that it is tucked (rotated 45 degrees, faded to 0.7
     * alpha and shifted), 3 that the menu was opened from a tap.
     */
    private int state = 0;
    /**
     * Set to 1 after a drag release or when a tap's un-tuck animation ends, and back to 0 when the
     * post-drag timer tucks the icon; a drag moves the window only while it is 1.
     */
    private int actionState = 0;
    /**
     * 1 while a finger is down, so the delayed tuck timers skip tucking during a touch.
     */
    private int mouseDown = 0;
    private int mouseMove = 0;
    private int mouseUp = 0;
    private int x = 1;
    private int y = 1;
    /**
     * Subtracted from raw touch coordinates to get the window origin; xfloatIgSize is also the
     * tuck slide distance.
     */
    private int xfloatIgSize;
    private int yfloatIgSize;
    /**
     * Created once per FloatView; its show method receives the view, the manager and wmParams
     * after they are moved to the menu position.
     */
    private MenuView mMenuView;

    private ImageView float_red_point_left;
    private ImageView float_red_point_right;
    private Handler handler;
    private Runnable runnable;

    public FloatView(final Activity act) {
        this.activity = act;
        // If the platform status_bar_height dimension is not found, statusBarHeight keeps its
        // initial -1.
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = act.getResources().getDimensionPixelSize(resourceId);
        }

        // 浮岛部分
        xfloatIgSize = DensityUtil.dip2px(act.getApplicationContext(), 20);// 根据浮岛图片大小设置宽度
        yfloatIgSize = DensityUtil.dip2px(act.getApplicationContext(), 40);// 根据浮岛图片大小设置高度

        // 获得屏幕的宽度和高度用于设置浮岛是否吸边
        DisplayMetrics metric = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // width / 2 is the split that decides which edge the icon tucks toward and snaps to.
        width = metric.widthPixels;
        height = metric.heightPixels;
        // 打开对话框位置
        boolean screenChange = isScreenChange.isScreenChange(act);
        // For example, a width of 1080 gives a menu x of 270 when isScreenChange returns true and
        // 108 otherwise.
        if (screenChange) {
            Logger.e("isScreenChange:" + "横屏");
            xOfFloatInPlay = width / 4;// 打开对话框的位置x
        } else {
            Logger.e("isScreenChange:" + "竖屏");
            xOfFloatInPlay = width / 10;// 打开对话框的位置x
        }
        // A later FloatView replaces this static manager for every static method too.
        floatWindowManager = act.getWindowManager();
        mMenuView = new MenuView(act);


    }

    /**
     * Any exception from the removal is ignored, including the null pointer thrown when no
     * FloatView has been constructed and the manager is still null.
     */
    public static void showDown() {
        try {
            floatWindowManager.removeView(view);
        } catch (Exception ignore) {
        }
    }

    /**
     * Performs the same guarded removal of the static view as showDown.
     */
    public static void shutDown() {
        try {
            floatWindowManager.removeView(view);
        } catch (Exception ignore) {
        }
    }

    /**
     * Shared by all instances; holds the last view passed to removeFirstView or inflated by
     * showFirstView.
     */
    private static View view;

    /**
     * Stores the given view statically before removing it, so later static calls target it; unlike
     * showDown, an exception from removeView is not caught here.
     */
    public void removeFirstView(View views) {
        FloatView.view = views;
        if (view != null) {
            floatWindowManager.removeView(view);
        }

    }

    /**
     * Set to -1 by its initializer, which runs before the constructor body; later it serves as the
     * top limit while dragging and as the menu's y.
     */
    int statusBarHeight = -1;

    /**
     * Needs the constructor's manager and sizes; a non-null argument is removed first, then a
     * fresh layout is inflated and added, so passing the currently shown view replaces it.
     */
    public void showFirstView(View views) {
        view = views;
        if (view != null) {
            floatWindowManager.removeView(view);
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        // The inflated view replaces the static view, so the static removers act on this window
        // from now on.
        view = inflater.inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_test_folat_layout"), null);
        floatImageView = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "float_ib"));
        // The window size set here is separate from the xfloatIgSize and yfloatIgSize offsets used
        // to position it under the finger.
        int widths = DensityUtil.dip2px(activity, 40);// 根据浮岛图片大小设置宽度
        int heights = DensityUtil.dip2px(activity, 40);// 根据浮岛图片大小设置高度
        floatImageView2 = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "float_seven"));
        float_red_point_right = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "float_red_point_right"));
        float_red_point_left = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "float_red_point_left"));
        // A getDataX result of -100 selects the default start (0, 300); any other value is used
        // with getDataY. The ACTION_UP snap below passes its position to saveData.
        if (SharedPreferencesUtil.getDataX(activity) == -100) {
            wmParams = createWMParames(activity, widths, heights, 0, 300, 0);
        } else {
            wmParams = createWMParames(activity, widths, heights, SharedPreferencesUtil.getDataX(activity), SharedPreferencesUtil.getDataY(activity), 0);
        }
        floatWindowManager.addView(view, wmParams);
        // The screen half sets the tuck direction and hides the red point next to that edge; for
        // example, width 1080 and x 0 give 0 < 540, so the icon slides left.
        if (wmParams.x < width / 2) {
            ta = new TranslateAnimation(0, -xfloatIgSize, 0, 0);// 向左平移
            float_red_point_left.setVisibility(View.GONE);
        } else {
            ta = new TranslateAnimation(0, xfloatIgSize, 0, 0);// 向右平移
            float_red_point_right.setVisibility(View.GONE);
        }
        // After 500 ms the icon is tucked unless a touch has already changed state; setFillAfter
        // keeps the end transform, so it stays rotated, faded and shifted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    RotateAnimation ra = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    AlphaAnimation aa = new AlphaAnimation(1.0f, 0.7f);
                    // Both sets reuse the same alpha and slide objects; only set rotates, so
                    // floatImageView2 and the red point fade and slide without turning.
                    AnimationSet set = new AnimationSet(false);
                    AnimationSet set2 = new AnimationSet(false);
                    set.addAnimation(ra);
                    set.addAnimation(aa);
                    set.addAnimation(ta);
                    set.setDuration(500);
                    set.setFillAfter(true);
                    set2.addAnimation(aa);
                    set2.addAnimation(ta);
                    set2.setDuration(500);
                    set2.setFillAfter(true);
                    floatImageView.startAnimation(set);
                    floatImageView2.startAnimation(set2);
                    if (wmParams.x < width / 2) {
                        float_red_point_right.startAnimation(set2);
                    } else {
                        float_red_point_left.startAnimation(set2);

                    }
                    state = 1;
                }
            }
        }, 500);
        floatImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener always returns true, so it consumes the whole gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        // Cleared first so the delayed tuck timers may act once the finger is up.
                        mouseDown = 0;
                        if (xInScreen == wmParams.x && yInScreen == wmParams.y) {
                            // Tapping the fully shown icon opens the menu at (xOfFloatInPlay,
                            // statusBarHeight); state 3 keeps both tuck timers below from firing,
                            // since they require state 0.
                            if (state == 0) {
                                state = 3;
                                if (wmParams.x < width / 2) {
                                    wmParams.x = xOfFloatInPlay;
                                    wmParams.y = statusBarHeight;
                                    mMenuView.show(view, floatWindowManager, wmParams);
                                } else {
                                    wmParams.x = xOfFloatInPlay;
                                    wmParams.y = statusBarHeight;
                                    mMenuView.show(view, floatWindowManager, wmParams);
                                }
                            } else if (state == 1) {
                                // Tapping a tucked icon reverses the tuck in 100 ms, using the
                                // reverse slide chosen at ACTION_DOWN.
                                RotateAnimation ra = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                AlphaAnimation aa = new AlphaAnimation(0.7f, 1.0f);
                                AnimationSet set = new AnimationSet(false);
                                AnimationSet set2 = new AnimationSet(false);
                                set.addAnimation(ra);
                                set.addAnimation(aa);
                                set.addAnimation(ta);
                                set.setDuration(100);
                                set.setFillAfter(true);
                                set2.addAnimation(aa);
                                set2.addAnimation(ta);
                                set2.setDuration(100);
                                set2.setFillAfter(true);
                                floatImageView.startAnimation(set);
                                floatImageView2.startAnimation(set2);
                                if (wmParams.x < width / 2) {
                                    float_red_point_right.startAnimation(set2);
                                } else {
                                    float_red_point_left.startAnimation(set2);
                                }
                                // The listener is attached right after startAnimation; state
                                // returns to 0 and dragging is enabled only when the un-tuck
                                // finishes.
                                set.setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        state = 0;
                                        actionState = 1;
                                    }
                                });
                            }

                            // Resets ta to the reverse slide; the nested 100 ms and 3000 ms
                            // delays, about 3.1 s in total, then re-tuck the icon if it is still
                            // shown in full and no finger is down.
                            if (wmParams.x < width / 2) {
                                ta = new TranslateAnimation(-xfloatIgSize, 0, 0, 0);// 向右平移
                            } else {
                                ta = new TranslateAnimation(xfloatIgSize, 0, 0, 0);// 向左平移
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Rechecked at run time because a new touch or the
                                            // menu may have changed state during the wait.
                                            if (state == 0 && mouseDown == 0) {
                                                if (wmParams.x < width / 2) {
                                                    ta = new TranslateAnimation(0, -xfloatIgSize, 0, 0);// 向左平移
                                                } else {
                                                    ta = new TranslateAnimation(0, xfloatIgSize, 0, 0);// 向右平移
                                                }
                                                RotateAnimation ra = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                AlphaAnimation aa = new AlphaAnimation(1.0f, 0.7f);
                                                AnimationSet set = new AnimationSet(false);
                                                AnimationSet set2 = new AnimationSet(false);
                                                set.addAnimation(ra);
                                                set.addAnimation(aa);
                                                set2.addAnimation(aa);
                                                set.addAnimation(ta);
                                                set2.addAnimation(ta);
                                                set.setDuration(500);
                                                set2.setDuration(500);
                                                set.setFillAfter(true);
                                                set2.setFillAfter(true);
                                                floatImageView.startAnimation(set);
                                                floatImageView2.startAnimation(set2);
                                                if (wmParams.x < width / 2) {
                                                    float_red_point_right.startAnimation(set2);
                                                } else {
                                                    float_red_point_left.startAnimation(set2);
                                                }
                                                state = 1;
                                            }
                                        }
                                    }, 3000);
                                }
                            }, 100);

                        } else {
                            // Release after a move: if dragging was enabled, x snaps to 0 or width
                            // by screen half, that side's red point is hidden, and the position is
                            // saved and applied; for example, width 1080 and release at x 600 snap
                            // to 1080.
                            if (actionState == 1 && state == 0) {
                                if (wmParams.x < width / 2) {
                                    wmParams.x = 0;
                                    float_red_point_left.clearAnimation();
                                    float_red_point_left.setVisibility(View.GONE);
                                    Log.e("a>><", "left");
                                } else {
                                    wmParams.x = width;
                                    float_red_point_right.clearAnimation();
                                    float_red_point_right.setVisibility(View.GONE);
                                    Log.e("a>><", "right");
                                }
                                SharedPreferencesUtil.saveData(activity, wmParams.x, wmParams.y);
                                floatWindowManager.updateViewLayout(view, wmParams);
                            }
                            // Set even when no snap happened, so the next drag moves the window.
                            actionState = 1;
                            // After 3000 ms, if the icon is still shown and untouched, it tucks
                            // toward the side picked from wmParams.x and actionState is cleared,
                            // so a later drag on it first un-tucks it.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (state == 0 && mouseDown == 0) {
                                        if (wmParams.x < width / 2) {
                                            ta = new TranslateAnimation(0, -xfloatIgSize, 0, 0);// 向左平移
                                        } else {
                                            ta = new TranslateAnimation(0, xfloatIgSize, 0, 0);// 向右平移
                                        }
                                        RotateAnimation ra = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.7f);
                                        AnimationSet set = new AnimationSet(false);
                                        AnimationSet set2 = new AnimationSet(false);
                                        set.addAnimation(ra);
                                        set.addAnimation(aa);
                                        set2.addAnimation(aa);
                                        set.addAnimation(ta);
                                        set2.addAnimation(ta);
                                        set.setDuration(500);
                                        set2.setDuration(500);
                                        set.setFillAfter(true);
                                        set2.setFillAfter(true);
                                        floatImageView.startAnimation(set);
                                        floatImageView2.startAnimation(set2);
                                        if (wmParams.x < width / 2) {
                                            float_red_point_right.startAnimation(set2);
                                        } else {
                                            float_red_point_left.startAnimation(set2);
                                        }
                                        state = 1;
                                        actionState = 0;
                                    }
                                }
                            }, 3000);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_DOWN: {
                        mouseDown = 1;
                        // Window origin is the raw touch point minus the offsets; for example, raw
                        // (700, 500) with offsets (40, 80) gives (660, 420). It goes into both
                        // pairs without updating the layout, so the pairs match until a move
                        // changes wmParams.
                        xInScreen = (int) event.getRawX() - xfloatIgSize;
                        yInScreen = (int) event.getRawY() - yfloatIgSize;
                        wmParams.x = (int) event.getRawX() - xfloatIgSize;
                        wmParams.y = (int) event.getRawY() - yfloatIgSize;
                        // Prepares the reverse slide for the side the touch is on, used if this
                        // gesture un-tucks the icon.
                        if (wmParams.x < width / 2) {
                            ta = new TranslateAnimation(-xfloatIgSize, 0, 0, 0);// 向右平移
                        } else {
                            ta = new TranslateAnimation(xfloatIgSize, 0, 0, 0);// 向左平移
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        // On the first move after DOWN, this only records the new position, so
                        // later events and the release see a drag.
                        if (xInScreen == wmParams.x && yInScreen == wmParams.y) {
                            wmParams.x = (int) event.getRawX() - xfloatIgSize;
                            wmParams.y = (int) event.getRawY() - yfloatIgSize;
                        } else {
                            // Dragging the shown icon follows the finger only when actionState is
                            // 1, and y is kept at or below the status bar height.
                            if (state == 0) {
                                if (actionState == 1) {
                                    // 图标没做大小控制，点击时，减去默认的图标大小
                                    wmParams.x = (int) event.getRawX() - xfloatIgSize;
                                    wmParams.y = (int) event.getRawY() - yfloatIgSize;
                                    if (wmParams.y < statusBarHeight) {
                                        wmParams.y = statusBarHeight;
                                    }
                                    floatWindowManager.updateViewLayout(view, wmParams);
                                }
                            } else {
                                // Dragging a tucked icon first reverses the tuck in 100 ms and
                                // sets state 0; the window itself does not move on this event.
                                RotateAnimation ra = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                AlphaAnimation aa = new AlphaAnimation(0.7f, 1.0f);
                                AnimationSet set = new AnimationSet(false);
                                AnimationSet set2 = new AnimationSet(false);
                                set.addAnimation(ra);
                                set.addAnimation(aa);
                                set.addAnimation(ta);
                                set.setDuration(100);
                                set.setFillAfter(true);
                                set2.addAnimation(aa);
                                set2.addAnimation(ta);
                                set2.setDuration(100);
                                set2.setFillAfter(true);
                                floatImageView.startAnimation(set);
                                floatImageView2.startAnimation(set2);
                                if (wmParams.x < width / 2) {
                                    float_red_point_right.startAnimation(set2);
                                } else {
                                    float_red_point_left.startAnimation(set2);
                                }
                                state = 0;
                            }
                        }
                    }
                    break;
                }
                return true;
            }
        });
    }


}
