/*
 * Bundles a URL, type and keyword, optionally with a Linker. The three-argument constructor is
 * package-private and leaves linker and option_arg null.
 */
package galterel.player.Model;

import galterel.player.interfaces.Linker;

public class OptionData {

    public String Url;
    public String type;
    public String KeyWord;
    public String option_arg;
    public Linker linker;

    OptionData(String url, String type, String KeyWord) {
        this.Url = url;
        this.type = type;
        this.KeyWord = KeyWord;
    }

    public OptionData(String URL, String type, String KeyWord, Linker linker) {
        this.Url = URL;
        this.type = type;
        this.KeyWord = KeyWord;
        this.linker = linker;
    }


}
