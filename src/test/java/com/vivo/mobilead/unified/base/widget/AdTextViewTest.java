/*
 * Exercises AdTextView, a template-driven view whose attributes arrive as int keys through
 * setAttribute. They are applied to a native TextView, the second child of the container returned
 * by nativeOf. Literal values reach the TextView once onParseValueFinished runs, while a value
 * written as an expression such as ${title} is stored in the ViewCache instead. Binding an AdModel
 * fills the text from the ad's detail JSON, depending on its textType and on the html attribute.
 */
package com.vivo.mobilead.unified.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTextViewTest {
    /**
     * The text key is derived from the String hash of the attribute name, while the other three
     * keys are fixed values the view matches on; the assertions below show which TextView property
     * each one drives.
     */
    private static final int TEXT = "text".hashCode();
    private static final int MAX_LINES = 390232059;
    private static final int LINE_SPACING_MULTIPLIER = -667362093;
    private static final int HTML = 506010071;

    @Test
    public void templateAttributesReachTheNativeTextAndExpressionsWaitInTheCache() {
        ViewCache cache = new ViewCache();
        AdTextView view = new AdTextView(new VafContext(RuntimeEnvironment.getApplication()), cache);
        assertTrue(view.setAttribute(TEXT, "Install now"));
        assertTrue(view.setAttribute(MAX_LINES, 2));
        assertTrue(view.setAttribute(LINE_SPACING_MULTIPLIER, 1.5f));
        // Nothing reaches the TextView until parsing is declared finished, so the text, max lines
        // and spacing checks depend on this call coming first.
        view.onParseValueFinished(1f);

        TextView text = (TextView) AdTextView.nativeOf(view).getChildAt(1);
        assertEquals("Install now", text.getText().toString());
        assertEquals(2, text.getMaxLines());
        assertEquals(1.5f, text.getLineSpacingMultiplier(), 0f);

        // An expression value is accepted but not applied; exactly one cache item is recorded,
        // keyed by the text attribute, to be resolved later.
        assertTrue(view.setAttribute(TEXT, "${title}"));
        assertEquals(1, cache.getItems().size());
        assertEquals(TEXT, cache.getItems().get(0).key);
    }

    @Test
    public void aTextWhoseTemplateSetsNoEllipsizeIsNotTruncated() {
        AdTextView view = new AdTextView(new VafContext(RuntimeEnvironment.getApplication()), new ViewCache());
        assertTrue(view.setAttribute(TEXT, "Install now"));
        view.onParseValueFinished(1f);
        TextView text = (TextView) AdTextView.nativeOf(view).getChildAt(1);
        // With no ellipsize attribute in the template, getEllipsize stays null, so long text is
        // not cut off with an ellipsis.
        assertNull(text.getEllipsize());
    }

    @Test
    public void anAdShowsItsDetailTitleOnAPlainBackground() throws Exception {
        AdTextView view = new AdTextView(new VafContext(RuntimeEnvironment.getApplication()), new ViewCache());
        // The detail sets textType 3 and a title; the view shows the title, and the assertion
        // expects a plain ColorDrawable background.
        view.bindAd(new AdModel(new JSONObject("{\"detail\":{\"textType\":3,\"title\":\"Merge the gems\"}}")));
        TextView text = (TextView) AdTextView.nativeOf(view).getChildAt(1);
        assertEquals("Merge the gems", text.getText().toString());
        assertTrue(text.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void anHtmlTextWhoseTitleWasNeverSetShowsEmpty() throws Exception {
        AdTextView view = new AdTextView(new VafContext(RuntimeEnvironment.getApplication()), new ViewCache());
        // The html attribute is set to 1 before binding an ad whose detail has textType 1 and no
        // title; the shown text must be an empty string, not a null.
        assertTrue(view.setAttribute(HTML, 1));
        view.bindAd(new AdModel(new JSONObject("{\"detail\":{\"textType\":1}}")));
        TextView text = (TextView) AdTextView.nativeOf(view).getChildAt(1);
        assertEquals("", text.getText().toString());
    }
}
