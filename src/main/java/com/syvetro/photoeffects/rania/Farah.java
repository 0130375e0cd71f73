package com.syvetro.photoeffects.rania;

/**
 * One asset entry: its path under assets and the name shown under its preview.
 */
public class Farah {
    private String dirName;

    public Farah(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getFileName() {
        String name = dirName.substring(dirName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
