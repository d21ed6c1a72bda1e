/*
 * Sends a data package over the output stream by packing it into bytes and passing them to the
 * inherited byte-array write.
 */
package com.pelvenex.bluetoothprinter;

import java.io.OutputStream;

public class BluetoothSocketPackageWriter extends BluetoothSocketWriter{
	
	public static final int WriteTaskNullWhat = -20;
	public static final int WriteConnectFailedWhat = -21;
	public static final int WriteTaskCanceledWhat = -22;
	public static final int WriteConnectOKWhat = 21;

	public BluetoothSocketPackageWriter(OutputStream os) {
		super(os);
	}

	public boolean write(BluetoothSocketPackage.DataPackage mCurrPackage) {
		// A null package is reported as failure without touching the stream.
		if(mCurrPackage == null) return false;
		return write(mCurrPackage.pack());
	}
	

}
