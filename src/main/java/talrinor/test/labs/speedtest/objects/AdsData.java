/*
 * A plain data holder for one advertised app, with an id, title, content text, url_m string and
 * package name, all public strings with matching getters and setters.
 */
package talrinor.test.labs.speedtest.objects;

public class AdsData {
    public String id;
    public String title;
    public String _content;
    public String url_m;
    public String packagename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String get_content() {
        return _content;
    }

    public void set_content(String _content) {
        this._content = _content;
    }

    public String getUrl_m() {
        return url_m;
    }

    public void setUrl_m(String url_m) {
        this.url_m = url_m;
    }

    @Override
    public String toString() {
        // Prints every field, including packagename. String concatenation turns a null field into
        // the text null instead of throwing.
        return "AdsData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", _content='" + _content + '\'' +
                ", url_m='" + url_m + '\'' +
                ", packagename='" + packagename + '\'' +
                '}';
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
