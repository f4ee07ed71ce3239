/*
 * Holds one listing entry: its display name and whether it is a directory.
 */
package app.folderpicker;

public class FileItem {

    public String name;
    public boolean directory;

    public FileItem(String name, boolean directory) {
        this.name = name;
        this.directory = directory;
    }
}
