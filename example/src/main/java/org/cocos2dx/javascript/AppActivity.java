package org.cocos2dx.javascript;

import com.hz.bridge.cocoscreator.base.HZCocosActivity;

/**
 * 游戏的 Activity：HZSplashActivity 按此类名打开
 */
public class AppActivity extends HZCocosActivity {
}
