/*
 * Holds one movie's details and builds them from either of two JSON shapes. parseMovie reads the
 * remote format, joining the genres and taking the first director, while
 * parseMovieFromDatabaseJson reads keys named after the fields themselves. Both fill the object in
 * place and return it. equals and hashCode identify a movie by otherId alone.
 */
package com.zennorix.huijiao.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Movie implements Serializable {

    /**
     * Fixed at 1, so Java serialization stays compatible across builds that keep the same fields.
     */
    private static final long serialVersionUID = 1L;

    private String bilinId;

    private String otherId;

    private String title;

    private String director;

    private String genres;

    private String year;

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBilinId() {
        return bilinId;
    }

    public void setBilinId(String bilinId) {
        this.bilinId = bilinId;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Movie() {
    }

    /**
     * Reads the remote movie format. Missing strings, "genres" and "directors" become "", but
     * "images" must be present because getMediumImage dereferences it without a null check.
     * bilinId is set to "0"; returns this for chaining.
     */
    public Movie parseMovie(JSONObject movieObj) {
        setOtherId(movieObj.optString("id"));
        setTitle(movieObj.optString("title"));
        setYear(movieObj.optString("year"));
        setImage(getMediumImage(movieObj.optJSONObject("images")));
        setGenres(getStringGenres(movieObj.optJSONArray("genres")));
        setDirector(getStringDirector(movieObj.optJSONArray("directors")));
        setBilinId("0");
        return this;
    }

    /**
     * Reads back an object whose keys match the field names; each missing key yields an empty
     * string from optString, and bilinId keeps its stored value instead of becoming "0".
     */
    public Movie parseMovieFromDatabaseJson(JSONObject movieObj) {
        setOtherId(movieObj.optString("otherId"));
        setTitle(movieObj.optString("title"));
        setYear(movieObj.optString("year"));
        setImage(movieObj.optString("image"));
        setGenres(movieObj.optString("genres"));
        setDirector(movieObj.optString("director"));
        setBilinId(movieObj.optString("bilinId"));
        return this;
    }

    /**
     * Only the first director's name is kept; an empty or missing array gives "".
     */
    private String getStringDirector(JSONArray directors) {
        JSONObject obj = directors == null ? null : directors.optJSONObject(0);

        return obj == null ? "" : obj.optString("name");
    }

    private String getStringGenres(JSONArray genres) {
        StringBuilder sb = new StringBuilder();

        // A null array counts as size 0, so the loop is skipped and an empty string comes back.
        int size = genres == null ? 0 : genres.length();
        for (int i = 0; i < size; i++) {
            // Every genre gets a trailing slash: ["Drama", "Crime"] builds "Drama/Crime/".
            sb.append(genres.optString(i)).append("/");
        }

        // Skipped when the builder is empty, since lastIndexOf would then return -1 and
        // deleteCharAt(-1) would throw; otherwise "Drama/Crime/" becomes "Drama/Crime".
        if (sb.length() != 0) {
            // delete the last '/'
            sb.deleteCharAt(sb.lastIndexOf("/"));
        }

        return sb.toString();
    }

    private String getMediumImage(JSONObject obj) {
        // Reads only the medium size, and a missing key gives an empty string.
        return obj.optString("medium");
    }

    /**
     * Equal only to another Movie with the same otherId; title and the other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (this == o) {
                return true;
            }
            if (o instanceof Movie) {
                return ((Movie) o).otherId.equals(this.otherId);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same otherId as equals, with 0 for a null id.
        return otherId == null ? 0 : otherId.hashCode();
    }
}
