/*
 * Builds the fixed-layout search request that is broadcast over UDP to find printers. The caller
 * sets the local IP and the reply port, and toArrayByte writes the fields in declaration order
 * into a big-endian array of 58 bytes.
 */
package com.ixvodor.wewinprinter_connect.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NetworkRequestData {
    /**
     * Total encoded length is 2 (size) + 1 (version) + 48 (ip) + 2 (port) + 1 (res) + 4 (res1) =
     * 58, so this value must change if a field is added or resized.
     */
    public short size=58;
    public byte version=0x10;
    /**
     * Fixed 48-byte slot for the sender's address text; on a new object the bytes after the copied
     * text stay zero.
     */
    public byte[] ip=new byte[48];
    public short port;
    public byte res;
    public int res1;


    /**
     * @return the ip
     */
    public byte[] getIp() {
        return ip;
    }

    /**
     * @return the port
     */
    public short getPort() {
        return port;
    }

    /**
     * @return the res
     */
    public byte getRes() {
        return res;
    }

    /**
     * @return the res1
     */
    public int getRes1() {
        return res1;
    }

    /**
     * @return the size
     */
    public short getSize() {
        return size;
    }

    /**
     * @return the version
     */
    public byte getVersion() {
        return version;
    }

    /**
     * @param ip the ip to set
     */
    public void setIp(String ip) {
        // Copies the string's bytes, in the platform default charset, into the start of the
        // 48-byte slot. A string longer than 48 bytes makes arraycopy throw, and a null string
        // throws NullPointerException.
        System.arraycopy(ip.getBytes(),0,this.ip,0,ip.getBytes().length);
    }

    /**
     * @param port the port to set
     */
    public void setPort(short port) {
        this.port = port;
    }

    /**
     * @param res the res to set
     */
    public void setRes(byte res) {
        this.res = res;
    }

    /**
     * @param res1 the res1 to set
     */
    public void setRes1(int res1) {
        this.res1 = res1;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(byte version) {
        this.version = version;
    }

    /**
     * DataOutputStream writes multi-byte values big-endian, so port 10000 becomes the bytes 0x27
     * 0x10. Returns null if an IOException is raised before toByteArray runs.
     */
    public byte[] toArrayByte() {
        byte[] nFullbyte = null;
        ByteArrayOutputStream out = null;
        DataOutputStream data = null;
        try {
            out = new ByteArrayOutputStream();
            data = new DataOutputStream(out);
            data.writeShort(getSize());
            data.writeByte(getVersion());
            data.write(getIp());
            data.writeShort(getPort());
            data.writeByte(getRes());
            data.writeInt(getRes1());
            nFullbyte = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                try {
                    data.flush();
                    data.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return nFullbyte;
    }
}
