/*
 * Exposes PathReader.readPaths as a static listPaths call, passing all four arguments through
 * unchanged.
 */
package files;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public abstract class PathLister extends PathReader
{

    public static List listPaths(Path path, String glob, int mask, Object marker) throws IOException
    {
        return PathReader.readPaths(path, glob, mask, marker);
    }
}
