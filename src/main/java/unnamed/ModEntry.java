/*
 * Immutable value describing one mod; every field is set once by the constructor and never
 * changed.
 */
package unnamed;

import java.util.List;

/**
 * A mod found in the app's assets under mods/<title>/<id>/mod.txt: its folder name, the name and
 * description from mod.txt, its sections as (section, line) pairs, and its refresh value.
 */
public final class ModEntry {
    public final String id;
    public final String title;
    public final String summary;
    /**
     * The constructor stores the given list itself, so later changes made to that list show
     * through here.
     */
    public final List sections;
    public final int refresh;

    public ModEntry(String id, String title, String summary, List sections, int refresh) {
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.sections = sections;
        this.refresh = refresh;
    }
}
