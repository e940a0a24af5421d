/*
 * Builds a multi-line text about a place, puts it in a text/plain ACTION_SEND intent wrapped in a
 * chooser, and starts the chooser from the stored Context. The constructor used fixes kind, and
 * kind decides which branch of invoke runs and how place and details are cast. Both texts end with
 * an OpenStreetMap link at zoom 15, centred on the place's coordinates.
 */
package app.map.ui;

import android.content.Context;
import android.content.Intent;

import app.calendar.CalendarTables;
import app.calendar.DayFormatter;
import app.calendar.ElementShares;
import app.calendar.Geomancy;
import app.calendar.HeritageType;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.calendar.Node;
import app.calendar.RegionTable;
import app.calendar.SoilInfo;
import app.calendar.YearCalendar;
import app.map.ExploreViewModel;
import common.SizedQueue;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import ui.DispatchingLambda;

import java.time.LocalDate;
import java.util.List;

/**
 * Builds and launches a plain-text share of one place. kind picks the text: 0 for an
 * ElementShares point with ItemDetails, any other value for a Node with HeritageType.
 */
public final class ShareSpot implements Function0 {
   public final int kind;
   public final ExploreViewModel model;
   public final Context context;
   /**
    * place and details are stored as Object. invoke casts them by kind, so each constructor
    * must pair the matching types.
    */
   public final Object place;
   public final Object details;

   /**
    * The two constructors take their arguments in different orders, so Java picks one by parameter
    * types; this one sets kind 1.
    */
   public ShareSpot(ExploreViewModel model, Context context, Node place, HeritageType details) {
      this.kind = 1;
      this.model = model;
      this.context = context;
      this.place = place;
      this.details = details;
   }

   public ShareSpot(Context context, ElementShares place, ExploreViewModel model, ItemDetails details) {
      this.kind = 0;
      this.context = context;
      this.place = place;
      this.model = model;
      this.details = details;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            Intent intent = new Intent("android.intent.action.SEND").setType("text/plain");
            HouseType purpose = this.model.getPurpose();
            StringBuilder sb = new StringBuilder();
            ElementShares point = (ElementShares) this.place;
            double latitude = point.lat;
            double longitude = point.lon;
            // The lines are added in a fixed order: coordinates, then strength with the purpose
            // score and verdict, then the land index, the optional lists, the entrance direction
            // and finally the link.
            sb.append("Энергия точки ").append(WindScreensKt.formatCoords(latitude, longitude)).append("\n");
            StringBuilder strengthLine = new StringBuilder("Сила места: ");
            strengthLine.append(point.power).append("/100. «").append(purpose.title).append("»: ");
            ItemDetails itemDetails = (ItemDetails) this.details;
            strengthLine.append(itemDetails.score).append("/100 — ").append(itemDetails.verdict).append("\n");
            sb.append(strengthLine.toString());
            // The land index is appraised against the current date on every invoke, so sharing the
            // same point on another day can give a different line.
            LocalDate today = LocalDate.now();
            SoilInfo soilInfo = Geomancy.appraise(point, today);
            sb.append("Индекс привлекательности земли: " + soilInfo.index + "/100 — " + soilInfo.label + "\n");
            List items = itemDetails.pros;
            // Each list section is added only when it is non-empty. Items are joined one per line
            // with no limit, because a limit of -1 turns off truncation.
            if (!items.isEmpty()) {
               sb.append("\nПлюсы:\n").append(CollectionsKt.joinToString(items, "\n", "", "", -1, "...", new SizedQueue(4))).append("\n");
            }

            items = itemDetails.cons;
            if (!items.isEmpty()) {
               sb.append("\nМинусы:\n").append(CollectionsKt.joinToString(items, "\n", "", "", -1, "...", new SizedQueue(5))).append("\n");
            }

            items = itemDetails.warnings;
            if (!items.isEmpty()) {
               sb.append("\nВнимание:\n").append(CollectionsKt.joinToString(items, "\n", "", "", -1, "...", new SizedQueue(6))).append("\n");
            }

            // entranceSector must be a valid index into CalendarTables.trigrams, or this throws
            // ArrayIndexOutOfBoundsException.
            sb.append("\nВход лучше на " + CalendarTables.trigrams[itemDetails.entranceSector].direction + ".\n");
            StringBuilder sbLink = sb.append("https://www.openstreetmap.org/?mlat=" + latitude + "&mlon=" + longitude + "#map=15/" + latitude + "/" + longitude);
            String share = sbLink.toString();
            // The text goes in as EXTRA_TEXT, together with a chooser title, and startActivity is
            // called directly on the stored Context.
            Intent chooser = Intent.createChooser(intent.putExtra("android.intent.extra.TEXT", share), "Поделиться");
            Context shareContext = this.context;
            shareContext.startActivity(chooser);
            return Unit.INSTANCE;
         }
         default: {
            ExploreViewModel exploreViewModel = this.model;
            RegionTable chart = exploreViewModel.getChart();
            YearCalendar yearData = exploreViewModel.getYearData();
            StringBuilder sb = new StringBuilder();
            Node node = (Node) this.place;
            HeritageType layer = (HeritageType) this.details;
            int number = node.index;
            // node.index is zero-based, so the text shows it plus one: index 0 reads as № 1.
            sb.append("Место силы № " + (number + 1) + " · " + layer.category + " (сила " + node.power + ")\n");
            double latitude = node.lat;
            double longitude = node.lon;
            sb.append("Центр: ").append(WindScreensKt.formatCoords(latitude, longitude)).append("\n");
            // The days line is added only when layer.enabled is set. Otherwise the text goes
            // straight from the centre to the vertices.
            if (layer.enabled) {
               // The periods found between node.lo and node.hi in the year data are formatted by
               // DayFormatter and joined with commas.
               String dates = CollectionsKt.joinToString(yearData.findPeriods(node.lo, node.hi), ", ", "", "", -1, "...", new DayFormatter(yearData, 5));
               sb.append("Дни силы " + yearData.year + ": " + dates + "\n");
            }

            int[] vertices = node.vertices();
            DispatchingLambda formatter = new DispatchingLambda(layer, 6, chart);
            // Each vertex is formatted by a DispatchingLambda built from the layer, 6 and the
            // chart, and the results are joined with semicolons.
            String joinedVertices = ArraysKt.joinToString(vertices, "; ", "", "", -1, "...", formatter);
            StringBuilder sbVertices = sb.append("Вершины: " + joinedVertices + "\n");
            StringBuilder sbLink = sbVertices.append("https://www.openstreetmap.org/?mlat=" + latitude + "&mlon=" + longitude + "#map=15/" + latitude + "/" + longitude);
            String share = sbLink.toString();
            Intent chooser = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", share), "Поделиться");
            Context shareContext = this.context;
            shareContext.startActivity(chooser);
            return Unit.INSTANCE;
         }
      }
   }
}
