package com.yf.shanlinga.slaiVjM.slaii7P;

import slaibWT.slairSo.slaiIQI.slaiUkWh;

public final class FileNameUtils {
    public static final String fileName(String str) {
        slaiUkWh.slai1ldQk(str, "<this>");
        return slaibWT.slaiXhx.slaiNP7e.slaiGBkIs(slaibWT.slaiXhx.slaiNP7e.slaiZub1g(slaibWT.slaiXhx.slaiNP7e.slaiZub1g(str, '#', null, 2, null), '?', null, 2, null), '/', null, 2, null);
    }

    public static final String removeDots(String str) {
        slaiUkWh.slai1ldQk(str, "<this>");
        return slaibWT.slaiXhx.slaiNP7e.slai7adcl(fileName(str), '.', "");
    }
}
