/*
 * The application class; it only supplies a fixed app name to its base class.
 */
package com.quavivex.app.multirelayctrl;

import com.quavivex.app.common.base.BaseApplication;

public final class App extends BaseApplication
{
    @Override
    protected String getAppName()
    {
        return "叮当控制器";
    }
}
