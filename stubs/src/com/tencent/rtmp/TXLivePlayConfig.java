/* Stand-in for the Tencent streaming SDK's live player config: keeps what it is told. */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public boolean enableNearestIP;
    public String cacheFolderPath;
    public boolean autoAdjustCacheTime;
    public float cacheTime;

    public void setEnableNearestIP(boolean enable) { enableNearestIP = enable; }
    public void setCacheFolderPath(String path) { cacheFolderPath = path; }
    public void setAutoAdjustCacheTime(boolean b) { autoAdjustCacheTime = b; }
    public void setCacheTime(float time) { cacheTime = time; }
}
