/*
 * Feeds bytes from an input stream to subclass callbacks on a background thread that the
 * constructor starts. Each byte read goes to onReadData in stream order, and when the stream ends
 * or reading throws, onReadStop is called on that thread.
 */
package com.pelvenex.bluetoothprinter;

import java.io.IOException;
import java.io.InputStream;

public abstract class BluetoothSocketReader {

	public final InputStream mInputStream;

	public BluetoothSocketReader(InputStream mInutStream) {
		if(mInutStream == null) 
			throw new NullPointerException("The input param is null.");
		this.mInputStream = mInutStream;
		
		// Reads byte by byte until end of stream or an error, then reports the stop
		Thread t = new Thread(){

			@Override
			public void run() {
				try {
					int r;
					// read() returns 0 to 255 per byte and -1 at end of stream, so the loop stops
					// only at the end or on an exception; the byte cast restores the signed value.
					while ((r = mInputStream.read()) >= 0) {
						onReadData((byte) r);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				onReadStop();
			}
			
			
			
		};
		t.start();

	}

	public abstract void onReadStop();

	public abstract void onReadData(byte r);




	
}
