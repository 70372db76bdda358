/*
 * A public class with no fields, constructors or methods declared.
 */
package ObmeTia.Tools.WallpaperSwitch;

public class EmptyHolder
{
}
