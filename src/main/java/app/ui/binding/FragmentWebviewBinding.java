package app.ui.binding;

import android.webkit.WebView;
import android.widget.RelativeLayout;

/** Views of layout fragment_webview: the RelativeLayout root and its WebView. */
public final class FragmentWebviewBinding {
    public final RelativeLayout root;
    public final RelativeLayout layout;
    public final WebView webView;

    public FragmentWebviewBinding(RelativeLayout root, RelativeLayout layout, WebView webView) {
        this.root = root;
        this.layout = layout;
        this.webView = webView;
    }
}
