/*
 * Builds osmdroid tile URLs as the base URL followed by zoom, y and x, separated by slashes.
 */
package app.map.ui;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

public final class TileUrlSource
   extends OnlineTileSourceBase {
   @Override
   public final String getTileURLString(long pTileIndex) {
      // For zoom 5, x 10 and y 12, this appends 5/12/10. The extension given to the constructor is
      // not added.
      return this.getBaseUrl() + MapTileIndex.getZoom(pTileIndex) + "/" + MapTileIndex.getY(pTileIndex) + "/" + MapTileIndex.getX(pTileIndex);
   }

    public TileUrlSource(String name, int minZoom, int maxZoom, int tileSize, String extension, String[] baseUrls, String copyright) {
        super(name, minZoom, maxZoom, tileSize, extension, baseUrls, copyright);
    }
}
