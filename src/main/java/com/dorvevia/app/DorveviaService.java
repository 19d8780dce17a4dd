/*
 * Bare Service with no binding interface, since onBind always returns null.
 */
package com.dorvevia.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DorveviaService extends Service {
    public DorveviaService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
