/*
 * Holds the detail response for one machine: an outer wrapper carrying a single Data record whose
 * hardware fields (cpu, board, displayCard, memory, disk, netCard, bios) are stored as JSON array
 * strings. Data's list getters parse these strings on each call, using a fresh Gson and a
 * TypeToken, into the nested entry classes declared below. Its display getters build text from the
 * parsed lists, often reading only the first entry. Nothing is cached, so each call re-parses the
 * current field value and a setter takes effect on the next getter call. Byte counts become text
 * through ByteUtil.byte2GMFloat.
 */
package com.evredex.weihuyun.libbusniess.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.utils.ByteUtil;
import com.gartedor.libcommon.utils.IpUtil;

import java.util.List;

public class MachineDetailEntity extends BaseModel {


    /**
     * The single machine record; null until it is set or filled by deserialization.
     */
    private Data data;

    @Override
    public String toString() {
        return "MachineDetailEntity{" +
                "data=" + data +
                '}';
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Flat machine record. The string hardware fields hold serialized JSON lists rather than plain
     * text, so read them through the parsing getters below when structured values are needed.
     */
    public class Data {
        private String hardwareId;
        private String placeId;
        private String pcName;
        private String hardwareName;
        private String hardwareType;
        private String os;
        private String cpu;
        private String board;
        private String displayCard;
        private String memory;
        private long memorySize;
        private String disk;
        private String netCard;
        private String bios;
        private String ip;
        private String mac;
        private String guid;
        private String addTime;
        private String updateTime;

        @Override
        public String toString() {
            return "Data{" +
                    "hardwareId='" + hardwareId + '\'' +
                    ", placeId='" + placeId + '\'' +
                    ", pcName='" + pcName + '\'' +
                    ", hardwareName='" + hardwareName + '\'' +
                    ", hardwareType='" + hardwareType + '\'' +
                    ", os='" + os + '\'' +
                    ", cpu='" + cpu + '\'' +
                    ", board='" + board + '\'' +
                    ", displayCard='" + displayCard + '\'' +
                    ", memory='" + memory + '\'' +
                    ", memorySize=" + memorySize +
                    ", disk='" + disk + '\'' +
                    ", netCard='" + netCard + '\'' +
                    ", bios='" + bios + '\'' +
                    ", ip='" + ip + '\'' +
                    ", mac='" + mac + '\'' +
                    ", guid='" + guid + '\'' +
                    ", addTime='" + addTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }

        /**
         * Parses the bios JSON into BiosInfo entries; a null bios yields null rather than an empty
         * list, so callers must handle null.
         */
        public List<BiosInfo> getBarInfoList() {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
            // builds BiosInfo objects instead of generic maps; the other list getters rely on the
            // same pattern.
            List<BiosInfo> biosInfoList = gson.fromJson(bios, new TypeToken<List<BiosInfo>>() {
            }.getType());
            return biosInfoList;
        }

        public List<BoardInfo> getBoardInfoList() {
            Gson gson = new Gson();
            List<BoardInfo> boardInfoList = gson.fromJson(board, new TypeToken<List<BoardInfo>>() {
            }.getType());
            return boardInfoList;
        }

        /**
         * Builds a summary from the first CPU entry's description, followed by a fixed label and
         * the number of parsed entries in parentheses, so the list size stands for the core count.
         * Example: three entries whose first cpu_desc is X give X, then the label and 3.
         */
        public String getCpuInfoString() {
            // A null or empty cpu returns an empty string before any parsing. A non-empty value
            // must parse to at least one entry, because index 0 is read without a check.
            if (TextUtils.isEmpty(cpu)) {
                return "";
            }
            List<CpuInfo> cpuInfoList = getCpuInfoList();
            CpuInfo cpuInfo = cpuInfoList.get(0);
            return cpuInfo.getCpu_desc() + "(核心数" + cpuInfoList.size() + ")";
        }

        public List<CpuInfo> getCpuInfoList() {
            Gson gson = new Gson();
            List<CpuInfo> cpuInfos = gson.fromJson(cpu, new TypeToken<List<CpuInfo>>() {
            }.getType());
            return cpuInfos;
        }

        public List<MemoryInfo> getMemoryInfoList() {
            Gson gson = new Gson();
            List<MemoryInfo> memoryInfoList = gson.fromJson(memory, new TypeToken<List<MemoryInfo>>() {
            }.getType());
            return memoryInfoList;
        }

        public List<NetCardInfo> getNetCardInfoList() {
            Gson gson = new Gson();
            List<NetCardInfo> netCardInfoList = gson.fromJson(netCard, new TypeToken<List<NetCardInfo>>() {
            }.getType());
            return netCardInfoList;
        }

        /**
         * Returns the first card's name. A null parse result, for example from a null displayCard,
         * gives an empty string, but a non-null list must hold at least one entry because index 0
         * is read directly.
         */
        public String getDisplayCardStr() {
            List<DisplayCardInfo> displayCardInfoList = getDisplayCardInfoList();
            if (displayCardInfoList == null) {
                return "";
            }
            return displayCardInfoList.get(0).getVideo_name();
        }

        public List<DisplayCardInfo> getDisplayCardInfoList() {
            Gson gson = new Gson();
            List<DisplayCardInfo> displayCardInfoList = gson.fromJson(displayCard, new TypeToken<List<DisplayCardInfo>>() {
            }.getType());
            return displayCardInfoList;
        }


        public String getCpu() {
            return cpu;
        }

        public void setCpu(String cpu) {
            this.cpu = cpu;
        }

        public String getBoard() {
            return board;
        }

        public void setBoard(String board) {
            this.board = board;
        }

        public String getDisplayCard() {
            return displayCard;
        }

        public void setDisplayCard(String displayCard) {
            this.displayCard = displayCard;
        }

        public String getMemory() {
            return memory;
        }

        public void setMemory(String memory) {
            this.memory = memory;
        }

        public long getMemorySize() {
            return memorySize;
        }

        public void setMemorySize(long memorySize) {
            this.memorySize = memorySize;
        }

        /**
         * Formats the numeric memorySize field, not the memory JSON, through
         * ByteUtil.byte2GMFloat.
         */
        public String getMemorySizeStr() {
            return ByteUtil.byte2GMFloat(memorySize);
        }

        /**
         * Totals free and total bytes over every disk entry and joins the two formatted sums with
         * a slash, free first. Example: disks with availabe 10 and 20 and size 50 and 100 give
         * sums 30 and 150, each formatted by byte2GMFloat. The disk field must parse to a non-null
         * list, because the loop iterates it directly.
         */
        public String getDiskStr() {
            List<DiskInfo> diskInfoList = getDiskInfoList();
            // The sums are longs because the combined byte counts of several disks can exceed the
            // int range.
            long availabe = 0;
            long size = 0;
            for (DiskInfo diskInfo : diskInfoList) {
                availabe += diskInfo.getAvailabe();
                size += diskInfo.getSize();
            }
            return ByteUtil.byte2GMFloat(availabe) + "/" + ByteUtil.byte2GMFloat(size);
        }

        public List<DiskInfo> getDiskInfoList() {
            Gson gson = new Gson();
            List<DiskInfo> diskInfoList = gson.fromJson(disk, new TypeToken<List<DiskInfo>>() {
            }.getType());
            return diskInfoList;
        }


        public String getDisk() {
            return disk;
        }

        public void setDisk(String disk) {
            this.disk = disk;
        }

        public String getNetCard() {
            return netCard;
        }

        public void setNetCard(String netCard) {
            this.netCard = netCard;
        }

        public String getBios() {
            return bios;
        }

        public void setBios(String bios) {
            this.bios = bios;
        }

        /**
         * Unlike the other getters, this one puts a fixed label in front of the stored value, so
         * getIp() does not return what setIp stored. A null ip reads as the label followed by
         * null.
         */
        public String getIp() {
            return "ip:" + ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getHardwareId() {
            return hardwareId;
        }

        public void setHardwareId(String hardwareId) {
            this.hardwareId = hardwareId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getPcName() {
            return pcName;
        }

        public void setPcName(String pcName) {
            this.pcName = pcName;
        }

        public String getHardwareName() {

            // Falls back to pcName when hardwareName is null or empty, so a blank custom name
            // shows the machine name instead.
            return TextUtils.isEmpty(hardwareName) ? pcName : hardwareName;

        }

        public void setHardwareName(String hardwareName) {
            this.hardwareName = hardwareName;
        }

        public String getHardwareType() {
            return hardwareType;
        }

        public void setHardwareType(String hardwareType) {
            this.hardwareType = hardwareType;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }


    /**
     * One network adapter entry parsed from the netCard JSON. As getRealIp shows, ip holds the
     * address as a decimal number string.
     */
    public class NetCardInfo {
        private String ip;
        private String mac;
        private String desc;


        @Override
        public String toString() {
            return "NetCardInfo{" +
                    "ip='" + ip + '\'' +
                    ", mac='" + mac + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        /**
         * Parses ip as a decimal long and converts it with IpUtil.longToIP. Long.parseLong throws
         * NumberFormatException when ip is null or not a plain integer.
         */
        public String getRealIp() {
            return IpUtil.longToIP(Long.parseLong(ip));
        }


        /**
         * Two-line label: the description, a newline, then the MAC address; a null field appears
         * as the text null.
         */
        public String getNetCardStr() {
            return getDesc() + "\n" + getMac();

        }

        public String getDesc() {
            return desc;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public class BoardInfo {

        /**
         * The field name must match the JSON key exactly for Gson to fill it, so renaming it stops
         * this value from being parsed.
         */
        private String mainbord_name;

        @Override
        public String toString() {
            return "BoardInfo{" +
                    "mainbord_name='" + mainbord_name + '\'' +
                    '}';
        }

        public String getMainbord_name() {
            return mainbord_name;
        }

        public void setMainbord_name(String mainbord_name) {
            this.mainbord_name = mainbord_name;
        }
    }


    /**
     * One disk entry measured in bytes: size is capacity and availabe is free space, so used space
     * is size minus availabe.
     */
    public class DiskInfo {
        private long size;
        /**
         * The spelling availabe is the key Gson matches in the disk JSON; renaming the field would
         * leave it at 0.
         */
        private long availabe;
        private String desc;


        @Override
        public String toString() {
            return "DiskInfo{" +
                    "size=" + size +
                    ", availabe=" + availabe +
                    ", desc='" + desc + '\'' +
                    '}';
        }

        /**
         * Formats free over capacity for this single disk, the per-disk counterpart of
         * Data.getDiskStr.
         */
        public String getUse() {
            return ByteUtil.byte2GMFloat(availabe) + "/" + ByteUtil.byte2GMFloat(size);
        }

        /**
         * True once used space (size - availabe) reaches 90% of size. For example, size 100 and
         * availabe 20 give used 80 < 90, so false; availabe 5 gives used 95, so true.
         */
        public boolean isAlmostFull() {
            return size - availabe >= 0.9 * size;
        }

        /**
         * Used percentage, computed in GB units for disks of at least 1 GB, otherwise in MB units.
         */
        public int getProgress() {
            // The GiB branch divides by 1073741824, which fits in int arithmetic. Both values are
            // truncated to whole GiB before the percentage is taken. Example: size 3 GiB and
            // availabe 1 GiB give used 2 and all 3, so 200/3 = 66. Size 2 GiB with availabe 1.5
            // GiB gives used 0.5, which truncates to 0, so the result is 0.
            if (size >= 1024 * 1024 * 1024) {
                long useSize = 0;
                long allSize = 0;
                useSize = size - availabe;
                useSize = useSize / (1024 * 1024 * 1024);
                allSize = size / (1024 * 1024 * 1024);
                return (int) ((useSize * 100) / allSize);

            } else {
                // Below 1 GiB the same steps run in MiB. Size must be at least 1 MiB, otherwise
                // allSize is 0 and the integer division throws ArithmeticException.
                long useSize = 0;
                long allSize = 0;
                useSize = size - availabe;
                useSize = useSize / (1024 * 1024);
                allSize = size / (1024 * 1024);
                return (int) ((useSize * 100) / allSize);
            }

        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public long getAvailabe() {
            return availabe;
        }

        public void setAvailabe(long availabe) {
            this.availabe = availabe;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public class BiosInfo {
        private String desc;

        @Override
        public String toString() {
            return "BiosInfo{" +
                    "desc='" + desc + '\'' +
                    '}';
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Static nested, unlike the sibling entry classes, so it can be created without an outer
     * MachineDetailEntity instance; it holds one memory module's size.
     */
    public static class MemoryInfo {

        private long size;

        @Override
        public String toString() {
            return "MemoryInfo{" +
                    "size=" + size +
                    '}';
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    /**
     * Only video_name is mapped; getDisplayCardStr reads it from the first entry.
     */
    public class DisplayCardInfo {

        private String video_name;

        public String getVideo_name() {
            return video_name;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }
    }

    /**
     * One CPU entry. getCpuInfoString counts these entries as cores and shows only the first
     * cpu_desc. Its toString labels the object CpuData.
     */
    public class CpuInfo {

        private String cpu_num;
        private String cpu_desc;

        @Override
        public String toString() {
            return "CpuData{" +
                    "cpu_num='" + cpu_num + '\'' +
                    ", cpu_desc='" + cpu_desc + '\'' +
                    '}';
        }

        public String getCpu_num() {
            return cpu_num;
        }

        public void setCpu_num(String cpu_num) {
            this.cpu_num = cpu_num;
        }

        public String getCpu_desc() {
            return cpu_desc;
        }

        public void setCpu_desc(String cpu_desc) {
            this.cpu_desc = cpu_desc;
        }
    }
}
