/*
 * Takes exported bytes and a file name, keeps the bytes in fileData, and starts the KMZ or KML
 * launcher with the name, depending on formatState.
 */
package app.map.ui;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SaveFileAction implements Function2 {
   public final ActivityResultLauncher kmzLauncher;
   public final ActivityResultLauncher kmlLauncher;
   public final MutableState fileData;
   public final MutableState formatState;

   public SaveFileAction(ActivityResultLauncher kmzLauncher, ActivityResultLauncher kmlLauncher, MutableState fileData, MutableState formatState) {
      this.kmzLauncher = kmzLauncher;
      this.kmlLauncher = kmlLauncher;
      this.fileData = fileData;
      this.formatState = formatState;
   }

   @Override
   public final Object invoke(Object bytesArg, Object nameArg) {
      byte[] b = (byte[])bytesArg;
      String name = (String)nameArg;
      // If the bytes or the name is null, checkNotNullParameter throws before anything is stored.
      Intrinsics.checkNotNullParameter(b, "b");
      Intrinsics.checkNotNullParameter(name, "name");
      // The bytes are stored before the launcher is started, so fileData already holds them when
      // launch(name) runs.
      this.fileData.setValue(b);
      // formatState must hold a Boolean. true picks kmzLauncher, false picks kmlLauncher, and null
      // fails on unboxing.
      boolean kmz = (Boolean) this.formatState.getValue();
      if (kmz) {
         this.kmzLauncher.launch(name);
      } else {
         this.kmlLauncher.launch(name);
      }

      return Unit.INSTANCE;
   }
}
