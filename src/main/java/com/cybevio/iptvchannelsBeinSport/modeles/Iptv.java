/*
 * Holds three mutable strings (Nom, UrlImage and Url) that the constructor sets and that plain
 * getters and setters expose.
 */
package com.cybevio.iptvchannelsBeinSport.modeles;

public class Iptv {
    private String Nom;
    private String UrlImage;
    private String Url;

    /**
     * Stores the arguments as given, with no checks, so null or empty values are kept unchanged.
     */
    public Iptv(String nom, String urlImage, String url) {
        Nom = nom;
        UrlImage = urlImage;
        Url = url;
    }

    public String getNom() {
        return Nom;
    }

    public void setNom(String nom) {
        Nom = nom;
    }

    public String getUrlImage() {
        return UrlImage;
    }

    public void setUrlImage(String urlImage) {
        UrlImage = urlImage;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
