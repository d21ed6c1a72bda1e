/*
 * Connects to an external printer service over Android IPC and reports the outcome through
 * ISerialPortConnectionInterface. doBindService fires OnSerialPortConnectStart and sends a bind
 * request. A failed request ends at once with OnSerialPortConnectOver(false). A successful request
 * finishes later in serviceConnection, which stores the service proxy, reads the printer name,
 * registers a myClient for toast messages and reports true. The fields iService and
 * isServiceConnected are shared with isSerialPortWorking, and unBindService depends on isBound,
 * which is set only when a bind request succeeds.
 */
package com.ixvodor.wewinprinter_connect.serial;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixvodor.wewinprinter2015_interface.IPrinterClient;
import com.ixvodor.wewinprinter2015_interface.IPrinterService;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterCommonUtil;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterMessageBox;

/**
 * 串口打印连接类
 */
public class SerialPortConnect {

	public IPrinterService iService = null;
	public boolean isServiceConnected = false;
	public ISerialPortConnectionInterface iSerialPortConnectionInterface;
	public Context mContext;
	public String printerName = "";
	/**
	 * Guards unbindService, since Android throws when unbinding a connection that is not bound.
	 */
	private boolean isBound = false;

	public SerialPortConnect(Context context) {
		setContext(context);
	}

	private Context getContext() {
		return mContext;
	}

	public void doBindService(ISerialPortConnectionInterface iSerialPortConnectionInterface) {

		this.iSerialPortConnectionInterface = iSerialPortConnectionInterface;

		if (this.iSerialPortConnectionInterface != null)
			this.iSerialPortConnectionInterface.OnSerialPortConnectStart();

		try {
			if (getContext() != null) {
				Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				// The explicit package makes this an explicit intent, which bindService requires
				// on current Android versions.
				intent.setAction("com.ixvodor.wewinprinter.service.ixvodorPrinterService");
				intent.setPackage("com.ixvodor.wewinprinter.service");

				boolean bindservice = getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

				// True only means the request was accepted. The connection arrives asynchronously,
				// so the listener hears the result from serviceConnection rather than from here.
				if (bindservice) {
					isBound = true;
					System.out.println("获取串口服务成功！");
					return;
				}

				System.out.println("获取串口服务失败！");
			} else
				System.out.println("获取串口服务失败，原因：Context为null！");
		} catch (Exception e) {
			System.out.println("获取串口服务失败，原因：" + e.getMessage());
		}

		// Reached on a refused bind, a null Context or an exception, so the listener still gets
		// one failure report.
		if (this.iSerialPortConnectionInterface != null)
			this.iSerialPortConnectionInterface.OnSerialPortConnectOver(false);
	}

	public class myClient extends IPrinterClient.Stub {
		public Context context;

		public myClient(Context context) {
			this.context = context;
		}

		@Override
		public void callIxvodorPrinterClient(String str) throws RemoteException {
			// Messages pushed by the service are shown as long toasts, and empty strings are
			// ignored.
			if (context != null) {
				if (str.length() > 0)
					ixvodorPrinterMessageBox.ToastMessage(str, context, ixvodorPrinterMessageBox.timeType.longTime);
			}
		}
	}

	/**
	 * 获取打印机名称，未获取到时默认为H50_SerialPort
	 */
	public String getPrinterName() {
		return printerName;
	}

	public IPrinterService getService() {
		return iService;
	}

	public boolean isSerialPortWorking() {
		boolean bResult = false;

		try {
			if (iService != null && isServiceConnected) {
				// Any value other than -1 counts as a working device. Remote errors fall into the
				// catch and leave the result false.
				int dev = iService.queryWorkingDev();
				
				if (dev != -1)
					bResult = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bResult;
	}

	public void setContext(Context context) {
		if (context == null) {
			return;
		}

		// Stores the application context so the binding does not keep a short-lived component
		// alive. A null argument keeps the previous context.
		this.mContext = ixvodorPrinterCommonUtil.getApplicationContext(context);
	}

	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			String errmsg = "";

			try {
				iService = IPrinterService.Stub.asInterface(service);

				if (iService != null) {
					try {
						printerName = iService.getPrinterName();

						// Falls back to a fixed name when the service returns null, blank text or
						// throws.
						if (printerName == null || printerName.trim().isEmpty())
							printerName = "H50_SerialPort";
					} catch (Exception e) {
						printerName = "H50_SerialPort";
					}

					isServiceConnected = true;

					// A RemoteException here skips the success report and ends in
					// OnSerialPortConnectOver(false).
					iService.register(new myClient(getContext()));

					System.out.println("连接串口成功！");

					if (iSerialPortConnectionInterface != null)
						iSerialPortConnectionInterface.OnSerialPortConnectOver(true);

					return;
				} else {
					errmsg = "连接串口失败，未获取到串口服务！";
				}
			} catch (RemoteException e) {
				errmsg = "连接串口失败，原因：" + e.getMessage();
			}

			System.out.println(errmsg);
			
			if (iSerialPortConnectionInterface != null)
				iSerialPortConnectionInterface.OnSerialPortConnectOver(false);
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Called when the service process dies. isBound stays true because the binding remains
			// registered and Android may call onServiceConnected again.
			iService = null;
			isServiceConnected = false;
			System.out.println("断开串口连接！");
			if (iSerialPortConnectionInterface != null)
				iSerialPortConnectionInterface.OnSerialPortConnectOver(false);
		}
	};

	public void unBindService() {
		if (getContext() == null) {
			System.out.println("断开串口打印服务失败，Context为null！");
			return;
		}

		try {
			// The unbind is skipped only when no bind request is outstanding.
			if (isBound) {
				// Cleared before unbinding so a repeated call becomes a no-op even if unbinding
				// throws.
				isBound = false;
				getContext().unbindService(serviceConnection);
			}
		} catch (Exception e) {
			System.out.println("断开打印服务异常，原因：" + e.getMessage());
		}
	}

	/**
	 * OnSerialPortConnectStart fires once per doBindService. OnSerialPortConnectOver can fire
	 * again after a later disconnect or reconnect.
	 */
	public interface ISerialPortConnectionInterface {
		void OnSerialPortConnectStart();

		void OnSerialPortConnectOver(boolean success);
	}
}
