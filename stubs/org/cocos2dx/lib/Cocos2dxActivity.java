// Stand-in for the cocos2d-x engine's activity, which loads and runs the native game; here it is
// a plain Activity so that the app's Java side can run without the engine.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
