/*
 * Shows a web page inside an activity whose URL, title, colours and dark mode all come from intent
 * extras; the URL is built from a path extra, the package name and a light or dark suffix.
 * onCreate styles the action bar. initView then wires the views, applies light or dark system-bar
 * styling, installs an insets listener on API 35 and up, and loads the page. Links stay inside the
 * same WebView, and a progress bar tracks loading. Lifecycle callbacks forward pause and resume to
 * the WebView and tear it down on destroy.
 */
package ltd.sd.common.core.activity;

import app.ads.AdHelper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import dalledor.level.leveltool.leveler.R;

public class PolicyActivity extends AppCompatActivity {

    /**
     * Stays null if the theme provides no support action bar; the insets code then treats its
     * height as zero and getTotalOffset adds nothing.
     */
    private ActionBar action_bar = null;
    private WebView webView;
    private ProgressBar progressBar;
    private ViewGroup rootView;
    private String policy_email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置ActionBar
        try {
            // Failures while styling the action bar are logged and do not stop the layout or page
            // from loading.
            if(null == action_bar) {
                action_bar = this.getSupportActionBar();
            }
            if(null != action_bar) {
                action_bar.setDisplayHomeAsUpEnabled(true);
                int action_bg = getIntent().getIntExtra(AdHelper.decodeString("",""), Color.BLACK);
                action_bar.setBackgroundDrawable(new ColorDrawable(action_bg));
                action_bar.setElevation(0f); // 设置阴影状态
                action_bar.show();
                // The status bar takes the action bar's colour, but only below API 35 (see
                // setStatusBarColor).
                setStatusBarColor(getWindow(), action_bg);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_policy);

        policy_email = getIntent().getStringExtra(AdHelper.decodeString("",""));
        String path = getIntent().getStringExtra(AdHelper.decodeString("",""));
        // The page address joins the path extra, a decoded part and the package name. The next
        // line adds another decoded part and one of two suffixes picked by the dark flag.
        String back_path = path + AdHelper.decodeString("","") + getPackageName(); // 路径
        boolean is_dark = getIntent().getBooleanExtra(AdHelper.decodeString("",""), false); // 深色模式

        String USER_AGREE_URL = back_path + AdHelper.decodeString("","") + AdHelper.decodeString(is_dark ? "":"", is_dark ? "":"");

        try {
            String title = getIntent().getStringExtra(AdHelper.decodeString("", ""));
            setTitle(title);
        }catch (Throwable e) {
            e.printStackTrace();
        }

        initView(USER_AGREE_URL);
    }

    private void setWebViewHeightAdjust() {
        // Only on API 35 and up, where setStatusBarColor does nothing, the decor view gets the
        // extra's colour as its background and the insets listener moves the content below the
        // bars.
        if (Build.VERSION.SDK_INT >= 35) {
            View rootView = getWindow().getDecorView();
            rootView.setBackgroundColor(getIntent().getIntExtra(AdHelper.decodeString("", ""), Color.BLACK));
            ViewCompat.setOnApplyWindowInsetsListener(rootView, this::applyWindowInsets);
        }
    }

    private int getRootViewY() {
        try {
            int[] rootViewY = new int[2];
            rootView.getLocationOnScreen(rootViewY);
            return rootViewY[1];
        } catch (Exception ignore) {
            // Returns 0 on failure, which applyWindowInsets handles like a view sitting at the top
            // of the screen.
            return 0;
        }
    }

    private int getTotalOffset(int topOffset) {
        // Without an action bar the offset is the status bar height alone.
        if (action_bar == null) {
            return topOffset;
        }
        return action_bar.getHeight() + topOffset;
    }

    private void initView(String url) {
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webview);
        rootView = findViewById(R.id.ll_top);

        // Must follow the findViewById calls, since it paints webView and rootView.
        setSystemBarStyle();
        setWebViewHeightAdjust(); // 设置高度调整监听器

        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                super.onPageStarted(view, url, favicon);
            }

            //覆写shouldOverrideUrlLoading实现内部显示网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView instead of leaving the activity.
                view.loadUrl(url);
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {//监听进度信息
                // At 100 the bar hides; any lower value shows it with that percentage.
                if(progress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(progress);//设置进度值
                }
            }
        });

        webView.loadUrl(url);//loadUrl是要访问的网址
    }

    private WindowInsetsCompat applyWindowInsets(View descor, WindowInsetsCompat winset) {
        try {
            // Insets for the combined type mask 7; only their top and bottom are used.
            Insets insets = winset.getInsets(7);
            int actionBarHeight = (action_bar == null) ? 0 : action_bar.getHeight();
            // With no action bar height or no status bar inset there is nothing to offset, so the
            // insets pass through.
            if(actionBarHeight == 0) {
                return winset;
            }
            int statusBarHeight = insets.top;
            if(statusBarHeight == 0) {
                return winset;
            }
            int navigationBarHeight = insets.bottom;
            if(navigationBarHeight > 0) {
                setViewBottomMargin(webView, navigationBarHeight);
            }

            int rootViewY = getRootViewY();

            // Example with status bar 80 and action bar 150: a y of 230 or more returns here; y
            // 150 sets a top margin of 80; y 80 or 0 sets 230; any other y, such as 100, changes
            // nothing.
            if (rootViewY >= (statusBarHeight + actionBarHeight)) {
                return winset; // 坐标已低于状态栏和ActionBar, 不再偏移
            }

            int systemMoveHeight = getTotalOffset(statusBarHeight);

            if (rootViewY == systemMoveHeight) {
                return winset; // 已经偏移过
            }

            if (rootViewY == actionBarHeight) {
                setViewTopMargin(rootView, statusBarHeight);
            } else if(rootViewY == statusBarHeight) {
                setViewTopMargin(rootView, systemMoveHeight);
            } else if(rootViewY == 0) {
                setViewTopMargin(rootView, systemMoveHeight);
            }

        }catch (Exception ignore) {

        }
        // Every path returns the insets unchanged, so child views still receive them; exceptions
        // during adjustment are ignored.
        return winset;
    }

    private void setSystemBarStyle() {
        boolean is_dark = getIntent().getBooleanExtra(AdHelper.decodeString("",""), false);

        if(is_dark) {
            webView.setBackgroundColor(Color.BLACK);
            rootView.setBackgroundColor(Color.BLACK); // 使navigation保持纯黑
            getWindow().setNavigationBarColor(Color.BLACK);
        } else {
            webView.setBackgroundColor(Color.WHITE);
            rootView.setBackgroundColor(Color.WHITE); // 使navigation保持纯白
            getWindow().setNavigationBarColor(Color.WHITE);
        }

        Window window = getWindow();
        View decorView = window.getDecorView();

        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        // Light status bars (dark icons) are requested only when not in dark mode.
        controller.setAppearanceLightStatusBars(!is_dark);

        // When the colour extra is present, the light-navigation-bar appearance is set from that
        // colour's luminance.
        if(getIntent().hasExtra(AdHelper.decodeString("",""))) {
            int color = getIntent().getIntExtra(AdHelper.decodeString("",""), Color.BLACK);
            // 将颜色转换为XYZ, 按亮度Y设置
            ThreadLocal tempXyz = new ThreadLocal();
            double[] xyz = (double[]) tempXyz.get();
            if (xyz == null) {
                xyz = new double[3];
                tempXyz.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            double sr = red / 255.0;
            // sRGB linearisation: values under 0.04045 scale linearly, and the rest follow the 2.4
            // power curve.
            sr = (sr < 0.04045) ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
            double sg = green / 255.0;
            sg = (sg < 0.04045) ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
            double sb = blue / 255.0;
            sb = (sb < 0.04045) ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
            xyz[0] = (0.1805 * sb + (0.3576 * sg + 0.4124 * sr)) * 100.0;
            xyz[1] = (0.0722 * sb + (0.7152 * sg + 0.2126 * sr)) * 100.0;
            xyz[2] = (sb * 0.9505 + (sg * 0.1192 + sr * 0.0193)) * 100.0;
            // Only Y decides. Example: white gives Y 1.0, so light navigation bars; mid grey 128
            // linearises to about 0.216, below 0.5, so not light.
            double y = (xyz[1] / 100.0);
            controller.setAppearanceLightNavigationBars(y >= 0.5);
        }
    }

    private void setViewTopMargin(View view, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams(); // 获取当前子布局的布局参数
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Skips setLayoutParams when the margin is unchanged, so repeated insets passes do not
            // request another layout.
            if (marginLayoutParams.topMargin == margin) {
                return;
            }
            marginLayoutParams.topMargin = margin; // 将获取到的顶部间距用于设置Margin
            view.setLayoutParams(marginLayoutParams); // 应用新的布局参数
        }
    }

    private void setViewBottomMargin(View view, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams(); // 获取当前子布局的布局参数
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Same early exit as setViewTopMargin; views without margin layout params are left
            // alone.
            if (marginLayoutParams.bottomMargin == margin) {
                return;
            }
            marginLayoutParams.bottomMargin = margin; // 将获取到的底部间距用于设置Margin
            view.setLayoutParams(marginLayoutParams); // 应用新的布局参数
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled in onCreate; it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null check because onDestroy clears webView.
        if(null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if(null != webView) {
                // Cache and history are cleared before destroy, and the field is nulled so later
                // lifecycle calls skip it; all of this runs before super.onDestroy.
                webView.removeAllViews();
                webView.setTag(null);
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void setStatusBarColor(Window window, int color) {
        // On API 35 and up the call is skipped; setWebViewHeightAdjust colours the decor view
        // instead.
        if (Build.VERSION.SDK_INT < 35) {
            window.setStatusBarColor(color);
        }
    }
}
