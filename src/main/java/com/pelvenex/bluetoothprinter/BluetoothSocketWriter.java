/*
 * Wraps an output stream with write and flush methods that catch IOException, print it, and report
 * a write failure as a false return instead of throwing.
 */
package com.pelvenex.bluetoothprinter;

import java.io.IOException;
import java.io.OutputStream;

public class BluetoothSocketWriter {
	
	public final OutputStream mOutputStream;

	public BluetoothSocketWriter(OutputStream os){
		if(os == null) 
			throw new NullPointerException("The input param is null.");

		mOutputStream = os;
	}
	
	public boolean write(byte[] data,int offset,int count){
		if(data == null) return false;
		// A count of zero or less writes nothing and counts as success.
		if(count <= 0) return true;
		try {
			mOutputStream.write(data,offset,count);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean write(byte[] data){
		if(data == null) return false;
		// An empty array likewise succeeds without a stream call.
		if(data.length <= 0) return true;
		try {
			mOutputStream.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
		
	}
	/**
	 * Flush failures are only printed, so callers get no result.
	 */
	public  void flush(){

		try {
			mOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
