/*
 * Names the three resource kinds and gives each a directory segment built from its constant name.
 */
package app.watchface.model;

import java.io.File;

public enum ResourceType {
    resourceCharacter,
    resourceIcon,
    resourceImage;

    private final String directoryName;

    ResourceType() {
        // E.g. resourceIcon with a '/' separator becomes "/resourceIcon/".
        this.directoryName = File.separator + name() + File.separator;
    }

    public final String getDirectoryName() {
        return directoryName;
    }
}
