package unnamed;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

//创建绑定到socket的连接
@Deprecated
public interface ConnectionSocketFactory {

	/***
	 * 创建一个 未绑定到本地地址的socket
	 * Creates a new, unconnected socket.
	 *
	 * @return the unconnected socket
	 *
	 * @throws IOException if the socket cannot be created
	 */
	Socket createSocket() throws IOException;

	/***
	 * 连接到指定的主机
	 *
	 * @param sock the socket to connect
	 * @param host the name of the target host to connect to
	 * @param port the port to connect to
	 * @param localAddress the local address to bind the socket to
	 * @param localPort the port on the local host to bind the socket to
	 * @param params additional parameters for connecting
	 *
	 * @return  the connected socket
	 *
	 * @throws IOException if an error occurs during connection.
	 * @throws UnknownHostException if the IP address of the host
	 *         cannot be determined
	 * @throws ConnectTimeoutException if the socket cannot be connected
	 * 		    within the time limit
	 */
	Socket connectSocket(
			Socket sock,
			String host,
			int port,
			InetAddress localAddress,
			int localPort,
			HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException;

	/**
	 * 判断一个socket连接是否安全
	 *
	 * @param sock the connected socket
	 *
	 * @return <code>true</code> if the connection of the socket
	 *          is considered secure, <code>false</code> otherwise.
	 *
	 * @throws IllegalArgumentException if the argument is invalid
	 */
	boolean isSecure(Socket sock) throws IllegalArgumentException;
}
