package com.ixvodor.wewinprinter_connect.network;

import java.nio.ByteBuffer;

/**
 * Parsed device reply. The wire layout is 2+1+24+24+16+48+2+1+2 = 120 bytes, which is the default
 * size.
 */
public class NetworkResponseData {
    public int size = 120;
    public String version = "";
    public String sn = "";
    public String mac = "";
    public String model = "";
    public String ip = "";
    public int port;
    public int type;
    public int res1;


    /**
     * @return the ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * @return the mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @return the port
     */
    public int getPort() {
        return port;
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
    public int getSize() {
        return size;
    }

    /**
     * @return the sn
     */
    public String getSn() {
        return sn;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the version
     */
    public String getVersion(byte[] version) {
        return this.version;
    }

    /**
     * @param ip the ip to set
     */
    private void setIp(byte[] ip) {
        this.ip = new String(ip).trim();
    }

    /**
     * @param mac the mac to set
     */
    private void setMac(byte[] mac) {
        this.mac = new String(mac).trim();
    }

    /**
     * @param model the model to set
     */
    private void setModel(byte[] model) {
        this.model = new String(model).trim();
    }

    /**
     * @param port the port to set
     */
    private void setPort(byte[] port) {
        // 2-byte unsigned value
        this.port = ByteBuffer.wrap(port).getShort() & 0xFFFF;
    }

    /**
     * @param res1 the res1 to set
     */
    private void setRes1(byte[] res1) {
        // 2-byte unsigned value
        this.res1 = ByteBuffer.wrap(res1).getShort() & 0xFFFF;
    }

    /**
     * @param size the size to set
     */
    private void setSize(byte[] size) {
        // Unlike port and res1, size is read as signed, so values from 0x8000 upward come out
        // negative.
        this.size = ByteBuffer.wrap(size).getShort();
    }

    /**
     * @param sn the sn to set
     */
    private void setSn(byte[] sn) {
        this.sn = new String(sn).trim();
    }

    /**
     * @param type the type to set
     */
    private void setType(byte[] type) {
        // 1-byte unsigned value
        this.type = ByteBuffer.wrap(type).get() & 0xFF;
    }

    /**
     * @param version the version to set
     */
    private void setVersion(byte[] version) {
        this.version = new String(version);
    }

    /**
     * Reads fixed offsets: sn from 3, mac 27, model 51, ip 67, port 115, type 117, res1 118. Null
     * input returns the defaults. Input too short for a field throws inside the try and is caught,
     * so the fields read so far are kept and the rest stay at their defaults. Bytes past 120 are
     * ignored.
     */
    public static NetworkResponseData toStruct(byte[] bytes) {
        NetworkResponseData nStruct = new NetworkResponseData();
        if (bytes == null) {
            return nStruct;
        }
        try {
            int id = 0;
            // 所占字节数 2变量：size
            byte[] size = new byte[2];
            size[0] = bytes[id++];
            size[1] = bytes[id++];
            nStruct.setSize(size);
            byte[] version = new byte[1];
            version[0] = bytes[id++];
            // 版本 1
            nStruct.setVersion(version);
            // 设备SN号 24
            byte[] sn = new byte[24];
            System.arraycopy(bytes, id, sn, 0, sn.length);
            id += sn.length;
            nStruct.setSn(sn);
            // 设备mac号 24
            byte[] mac = new byte[24];
            System.arraycopy(bytes, id, mac, 0, mac.length);
            id += mac.length;
            nStruct.setMac(mac);
            // 设备型号 16
            byte[] model = new byte[16];
            System.arraycopy(bytes, id, model, 0, model.length);
            id += model.length;
            nStruct.setModel(model);
            // 设备IP地址 48
            byte[] ip = new byte[48];
            System.arraycopy(bytes, id, ip, 0, ip.length);
            id += ip.length;
            nStruct.setIp(ip);
            // 设备instructer port端口 2
            byte[] port = new byte[2];
            System.arraycopy(bytes, id, port, 0, port.length);
            id += port.length;
            // Example: bytes 0xEA 0x60 give port 60000 rather than the signed -5536.
            nStruct.setPort(port);
            // 设备类型 1
            byte[] type = new byte[1];
            System.arraycopy(bytes, id, type, 0, type.length);
            id += type.length;
            nStruct.setType(type);
            // 预留字段 2
            byte[] res1 = new byte[2];
            System.arraycopy(bytes, id, res1, 0, res1.length);
            nStruct.setRes1(res1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nStruct;
    }
}
