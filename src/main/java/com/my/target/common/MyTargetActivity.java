/*
 * Hosts a full-screen activity whose behaviour comes from a Controller passed in through the
 * static pendingController field before launch; each lifecycle callback is forwarded to that
 * controller. When both the app's target SDK and the device are at API 35 or above, the
 * controller's content sits inside a SystemBarLayout. That layout has four edge views, tinted in
 * onAttachedToWindow, and an insets listener built from SystemBarInsetsHandler. Otherwise the bare
 * content FrameLayout becomes the content view.
 */
package com.my.target.common;

import navbar.DarkNavigationBar;
import navbar.LightNavigationBar;

import insets.SystemBarInsetsHandler;

import statusbar.DarkStatusBar;
import statusbar.LightStatusBar;

import display.EdgeToEdgeWindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;

import listeners.InsetsListenerAdapter;

public class MyTargetActivity extends Activity {
    /**
     * Static hand-off slot, read once and cleared in onCreate, so each launch consumes the
     * controller set just before it.
     */
    public static Controller pendingController;
    public Controller controller;
    /**
     * Fetched in onAttachedToWindow only on API 35 and above, and cleared in onDetachedFromWindow.
     */
    public WindowInsetsController insetsController;
    /**
     * Stays null below API 35; onAttachedToWindow and onCreate both test for that.
     */
    public SystemBarLayout decorLayout;
    public FrameLayout contentLayout;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no controller, onCreate has already called finish, so there is nothing to attach.
        Controller current = this.controller;
        if (current == null) {
            return;
        }
        // Same gate as onCreate, so decorLayout exists here only if this branch ran there.
        if (getApplicationInfo().targetSdkVersion >= 35 && Build.VERSION.SDK_INT >= 35) {
            EdgeToEdgeWindow.prepareWindow(getWindow());
            this.insetsController = getWindow().getInsetsController();
            SystemBarLayout systemBarLayout = this.decorLayout;
            if (systemBarLayout != null) {
                // Alpha 204 of 255 gives roughly 80 percent opaque black, and all four edge views
                // get the same tint.
                int argb = Color.argb(204, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK));
                systemBarLayout.topView.setBackground(new ColorDrawable(argb));
                systemBarLayout.startView.setBackground(new ColorDrawable(argb));
                systemBarLayout.endView.setBackground(new ColorDrawable(argb));
                systemBarLayout.bottomView.setBackground(new ColorDrawable(argb));
                WindowInsetsController windowInsetsController = this.insetsController;
                if (windowInsetsController != null) {
                    // Perceived brightness of the bar colour picks light or dark bar content
                    if (((float) Color.blue(argb)) * ((float) Color.blue(argb)) * 0.114f + (((float) Color.green(argb)) * ((float) Color.green(argb)) * 0.587f + ((float) Color.red(argb)) * ((float) Color.red(argb)) * 0.299f) > 16256.25f) {
                        LightStatusBar.apply(windowInsetsController);
                        LightNavigationBar.apply(windowInsetsController);
                    } else {
                        // With black every channel is 0, so the weighted sum is 0, not above 127.5
                        // squared (16256.25), and this branch runs.
                        DarkNavigationBar.apply(windowInsetsController);
                        DarkStatusBar.apply(windowInsetsController);
                    }
                }
            }
        }
        // Attach comes after the bar setup, so the controller sees the window already prepared.
        current.attach(this);
    }

    @Override
    public final void onBackPressed() {
        Controller current = this.controller;
        // A true result from handleBackPressed lets the default back handling finish the activity;
        // false keeps it open.
        if (current == null || current.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Reading and clearing before the null check means a recreated activity finds no
        // controller and finishes rather than reusing an old one.
        Controller pending = pendingController;
        this.controller = pending;
        pendingController = null;
        if (pending == null || intent == null) {
            finish();
            return;
        }
        this.contentLayout = new FrameLayout(this);
        if (getApplicationInfo().targetSdkVersion >= 35 && Build.VERSION.SDK_INT >= 35) {
            SystemBarLayout systemBarLayout = new SystemBarLayout(this);
            this.decorLayout = systemBarLayout;
            View view = this.contentLayout;
            // -1 is MATCH_PARENT and 17 is CENTER; below, -2 is WRAP_CONTENT and 48, 5, 80 and 3
            // are TOP, RIGHT, BOTTOM and LEFT.
            systemBarLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 17));
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            // The content is added first, so the four edge views drawn after it lie over its
            // edges.
            systemBarLayout.addView(view);
            View view2 = systemBarLayout.topView;
            view2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 48));
            systemBarLayout.addView(view2);
            View view3 = systemBarLayout.endView;
            view3.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 5));
            systemBarLayout.addView(view3);
            View view4 = systemBarLayout.bottomView;
            view4.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 80));
            systemBarLayout.addView(view4);
            View view5 = systemBarLayout.startView;
            view5.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 3));
            systemBarLayout.addView(view5);
            SystemBarInsetsHandler insetsHandler = new SystemBarInsetsHandler(systemBarLayout, view);
            systemBarLayout.setOnApplyWindowInsetsListener(new InsetsListenerAdapter(insetsHandler));
        }
        // The controller always fills contentLayout, whether or not it is wrapped in decorLayout.
        this.controller.create(this, intent, this.contentLayout);
        FrameLayout rootLayout = this.decorLayout;
        if (rootLayout == null) {
            rootLayout = this.contentLayout;
        }
        // The root is decorLayout when it was built, otherwise the plain content layout.
        setContentView(rootLayout);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Controller current = this.controller;
        if (current != null) {
            current.destroy();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        this.insetsController = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Controller current = this.controller;
        if (current != null) {
            current.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Controller current = this.controller;
        if (current != null) {
            current.resume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Controller current = this.controller;
        if (current != null) {
            current.stop();
        }
    }

    /**
     * The lifecycle contract the activity forwards to; handleBackPressed returns true to let the
     * activity's default back handling run.
     */
    public interface Controller {
        void attach(MyTargetActivity myTargetActivity);

        void create(MyTargetActivity myTargetActivity, Intent intent, FrameLayout frameLayout);

        void destroy();

        boolean handleBackPressed();

        void pause();

        void resume();

        void stop();
    }

    /**
     * An inner class, so it can only be built with an enclosing MyTargetActivity.
     */
    public final class SystemBarLayout extends FrameLayout {
        public final View topView;
        public final View endView;
        public final View bottomView;
        public final View startView;

        public SystemBarLayout(MyTargetActivity activity) {
            // The four edge views are created with no size; onCreate gives them layout params and
            // gravity.
            super(activity, null, 0, 0);
            this.topView = new View(getContext());
            this.endView = new View(getContext());
            this.bottomView = new View(getContext());
            this.startView = new View(getContext());
        }
    }
}
