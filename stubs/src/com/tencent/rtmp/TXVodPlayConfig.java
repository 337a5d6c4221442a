/* Stand-in for the Tencent streaming SDK's VOD player config: keeps what it is told. */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public String cacheFolderPath;
    public int playerType;

    public void setCacheFolderPath(String path) { cacheFolderPath = path; }
    public void setPlayerType(int type) { playerType = type; }
}
