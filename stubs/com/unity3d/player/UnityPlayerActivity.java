// Stand-in for Unity's player activity: a plain Activity that hosts no engine.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
