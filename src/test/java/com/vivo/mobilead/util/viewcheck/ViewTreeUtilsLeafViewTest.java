/*
 * Checks two ViewTreeUtils helpers on a TextView inside a FrameLayout. describeViewChain must
 * include the parent's class name, and getEffectiveVisibility must report the parent's INVISIBLE
 * even though the child's own visibility is still VISIBLE.
 */
package com.vivo.mobilead.util.viewcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeUtilsLeafViewTest {

    @Test
    public void leafViewChainNamesItsParents() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView leaf = new TextView(RuntimeEnvironment.getApplication());
        parent.addView(leaf);
        assertTrue(ViewTreeUtils.describeViewChain(leaf).contains("FrameLayout"));
    }

    @Test
    public void hiddenParentHidesLeaf() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView leaf = new TextView(RuntimeEnvironment.getApplication());
        parent.addView(leaf);
        // Only the parent changes; the leaf stays VISIBLE, so the INVISIBLE result has to come
        // from walking up the tree.
        parent.setVisibility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, ViewTreeUtils.getEffectiveVisibility(leaf));
    }
}
