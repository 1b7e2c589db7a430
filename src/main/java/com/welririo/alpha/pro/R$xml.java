package com.welririo.alpha.pro;

public final class R$xml {
    private R$xml() {
    }

    /**
     * These are ids of XML resources. The content lives in the files and is read through getXml,
     * not in these ints.
     */
    public static int backup_rules = 2132082688;
    public static int data_extraction_rules = 2132082689;
}
