/*
 * Bound service whose onBind hands every client the same static, method-less Binder, so binding
 * only holds a connection to it.
 */
package my.com.fendavel.android.shared.commons.chrometab;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepAliveService extends Service {
    private static final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent){
        return binder;
    }
}
