/*
 * A Service that declines binding: onBind returns null, so a bind gets no interface.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FbService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
