/*
 * Static helpers for quote screens: the percent change between two prices, finding a quote or
 * stock in a list by market code, clock-style duration text, the device's IPv4 address, a status
 * label for a quote, a stored device id and a phone number check. The class has no fields of its
 * own. getStatusText reads the application-wide market status, and getDeviceUuid reads and writes
 * one key-value entry, so their results depend on state held outside this class.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.nortevio.logutil.Logger;
import com.nortevio.ngt.quotation.data.MarketStatus;
import com.nortevio.ngt.quotation.data.Quotation;
import com.nortevio.ngt.quotation.data.QuotationInfo;
import com.nortevio.support.core.utils.DecimalUtils;
import com.lorneza.data.Stock;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.NBApplication;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class QuotationUtils {
    /**
     * Percent change from oldValue to newValue, rounded to 2 decimals: 10 → 11.5 gives 15.0. If either value is
     * 0, the result is 0, which also avoids dividing by zero.
     */
    public static float calculateChangeRate(float oldValue, float newValue) {
        if (oldValue == 0.0f || newValue == 0.0f) {
            return 0.0f;
        }
        return (float) DecimalUtils.roundDecimal(((newValue - oldValue) / oldValue) * 100.0f, 2);
    }

    /**
     * Matches on equal market codes, not on object identity, and returns the first matching index.
     * It returns -1 when the list is null or empty, the target is null, or nothing matches.
     */
    public static int indexOfQuotation(List<Quotation> list, Quotation quotation) {
        int i = 0;
        if (list != null && !list.isEmpty() && quotation != null) {
            while (i < list.size()) {
                if (list.get(i).getMarketCode().equals(quotation.getMarketCode())) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Does the same lookup as indexOfQuotation for Stock lists: the first index with an equal
     * market code, otherwise -1.
     */
    public static int indexOfStock(List<Stock> list, Stock stock) {
        int i = 0;
        if (list != null && !list.isEmpty() && stock != null) {
            while (i < list.size()) {
                if (list.get(i).getMarketCode().equals(stock.getMarketCode())) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Takes seconds and drops the fraction. For example, 45.7 gives 00:45, 125 gives 02:05 and
     * 3725 gives 01:02:05. Zero or a negative value gives 00:00.
     */
    public static String formatDuration(float f) {
        int i = (int) f;
        return f <= 0.0f ? "00:00" : f < 60.0f ? String.format(Locale.getDefault(), "00:%02d", Integer.valueOf(i % 60)) : f < 3600.0f ? String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(i / 60), Integer.valueOf(i % 60)) : String.format(Locale.getDefault(), "%02d:%02d:%02d", Integer.valueOf(i / 3600), Integer.valueOf((i % 3600) / 60), Integer.valueOf(i % 60));
    }

    /**
     * With Wi-Fi switched off, walks the network interfaces and returns the first IPv4 address
     * that is not loopback. With Wi-Fi on, it converts the Wi-Fi connection's integer address
     * instead. Returns null when nothing is found or listing the interfaces fails.
     */
    public static String getDeviceIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        if (!wifiManager.isWifiEnabled()) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddressNextElement = inetAddresses.nextElement();
                        if (!inetAddressNextElement.isLoopbackAddress() && (inetAddressNextElement instanceof Inet4Address)) {
                            return inetAddressNextElement.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        } else {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return intToIpString(connectionInfo.getIpAddress());
            }
        }
        return null;
    }

    /**
     * Skips IPv6 addresses and only the exact string 127.0.0.1. The break leaves only the inner
     * loop, so a match on a later interface replaces an earlier one. The result is the first
     * qualifying address of the last interface that has one, or null.
     */
    public static String getLocalIpv4() {
        String hostAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterfaceNextElement = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterfaceNextElement.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddressNextElement = inetAddresses.nextElement();
                    if (!(inetAddressNextElement instanceof Inet6Address)) {
                        if (!"127.0.0.1".equals(inetAddressNextElement.getHostAddress())) {
                            hostAddress = inetAddressNextElement.getHostAddress();
                            break;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Logger.infoWithTag("yao", "SocketException");
            e.printStackTrace();
        }
        return hostAddress;
    }

    /**
     * Checks in this order: the info's status (2 gives the not-listed text, 3 gives the delisted
     * text, other values fall through), then a closed market, then the quote's own state, then the
     * market status description. If there is no market status, the result is an empty string.
     * quotationInfo may be null, but quotation may not.
     */
    public static String getStatusText(Quotation quotation, QuotationInfo quotationInfo) {
        if (quotationInfo != null) {
            int i = quotationInfo.status;
            if (i != 1) {
                if (i == 2) {
                    return "未上市";
                }
                if (i == 3) {
                    return "已退市";
                }
            }
        }
        MarketStatus marketStatus = NBApplication.getInstance2().marketStatus;
        if (marketStatus != null && marketStatus == MarketStatus.CLOSE_MARKET) {
            return marketStatus.getDesc();
        }
        Quotation.STATE state = quotation.state;
        if (state != null && state != Quotation.STATE.NORMAL) {
            Quotation.STATE state2 = quotation.state;
            if (state2 == Quotation.STATE.NO_IN_MARKET) {
                return "未上市";
            }
            if (state2 == Quotation.STATE.EXIT_MARKET) {
                return "已退市";
            }
            Quotation.STATE state3 = quotation.state;
            // Any state other than NORMAL and NO_DATA that was not handled above gives the
            // suspended text.
            if (state3 != Quotation.STATE.NORMAL && state3 != Quotation.STATE.NO_DATA) {
                return "停牌";
            }
        }
        return marketStatus != null ? marketStatus.getDesc() : "";
    }

    /**
     * Returns the stored id if there is one. Otherwise it builds one from a random UUID without
     * its dashes, followed by the decimal System.nanoTime value, and stores it so that later calls
     * return the same id.
     */
    public static String getDeviceUuid(Context context) {
        String string = KvStore.getString5("com.nortevio.silve", "UUID");
        if (TextUtils.isEmpty(string)) {
            String string2 = UUID.randomUUID().toString();
            StringBuilder sb = new StringBuilder();
            sb.append(string2.replace("-", ""));
            sb.append(System.nanoTime());
            String string3 = sb.toString();
            KvStore.putString4("com.nortevio.silve", "UUID", string3);
            string = string3;
        }
        return string;
    }

    /**
     * WifiInfo keeps the first octet in the lowest byte, so the bytes are read from low to high.
     * For example, 0x0100A8C0 becomes 192.168.0.1. Masking with 255 after each shift keeps the
     * sign bit of a negative int out of the octets.
     */
    private static String intToIpString(int ipAddress) {
        return (ipAddress & 255) + "." + ((ipAddress >> 8) & 255) + "." + ((ipAddress >> 16) & 255) + "." + ((ipAddress >> 24) & 255);
    }

    /**
     * True only for exactly 11 digits where a 1 is followed by a digit from 3 to 9, such as
     * 13900000000. A second digit of 2, a 10-digit string, null and empty all give false.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        return (phoneNumber == null || TextUtils.isEmpty(phoneNumber) || !Pattern.compile("^[1][3-9][0-9]{9}$").matcher(phoneNumber).matches()) ? false : true;
    }
}
