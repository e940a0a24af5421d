package app.map.ui;

import android.content.Context;

import app.map.ExploreViewModel;
import j1.Pair;
import j1.Unit;
import k1.CollectionsKt;
import w1.Function0;
import w1.Function2;
import x1.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Content for the export sheet: a centered column with a header, an optional segment picker, a
 * KMZ/KML toggle, and then either a progress row or the share and save buttons. It is called with
 * the composer and change flags and always returns Unit.
 */
public final class ExportScreen implements Function2 {
    public final long accentColor;
    public final String title;
    public final List segments;
    public final E.i0_2 selectionState;
    public final E.e0_2 compressed;
    public final E.e0_2 busy;
    public final ExploreViewModel viewModel;
    public final L1.c_2 exportOptions;
    public final Context context;
    public final Function0 onSelect;
    public final c.j_2 saveLauncher;
    public final c.j_2 shareLauncher;
    public final E.e0_2 saveStatus;

    public ExportScreen(long accentColor, String title, List segments, E.i0_2 selectionState, E.e0_2 compressed,
            E.e0_2 busy, ExploreViewModel viewModel, L1.c_2 exportOptions, Context context, Function0 onSelect,
            c.j_2 saveLauncher, c.j_2 shareLauncher, E.e0_2 saveStatus) {
        this.accentColor = accentColor;
        this.title = title;
        this.segments = segments;
        this.selectionState = selectionState;
        this.compressed = compressed;
        this.busy = busy;
        this.viewModel = viewModel;
        this.exportOptions = exportOptions;
        this.context = context;
        this.onSelect = onSelect;
        this.saveLauncher = saveLauncher;
        this.shareLauncher = shareLauncher;
        this.saveStatus = saveStatus;
    }

    @Override
    public final Object f(Object o, Object o1) {
        E.q_2 composer = (E.q_2) o;
        // Only the low two bits of the flags matter here. The body is skipped only when they equal
        // 2 and the composer reports it may skip; otherwise everything is emitted again.
        if ((((Number) o1).intValue() & 3) != 2 || !composer.A()) {
            Q.i_2 modifier = Q.i_2.a;
            Q.l_2 fullWidth = androidx.compose.foundation.layout.a_2.c(modifier, 1.0F);
            long surfaceColor = ColorPalette.surface;
            Q.l_2 sheet = a.a_2.u0(fullWidth, this.accentColor, surfaceColor, 22, 8);
            float outerPadding = 20;
            Q.l_2 paddedSheet = androidx.compose.foundation.layout.a_2.h(sheet, outerPadding, 18);
            Q.b_2 centerHorizontally = Q.a_2.q;
            q.s_2 columnPolicy = q.q_2.a(q.i_2.b, centerHorizontally, composer, 48);
            int columnKey = composer.P_3;
            E.p0_2 columnLocals = composer.n();
            Q.l_2 columnModifier = Q.m_2.d(composer, paddedSheet);
            o0.k_2.c.getClass();
            o0.i_2 columnFactory = o0.j_2.b;
            // Node emission keeps a fixed order: start the node, create it on insertion or reuse
            // the existing one, then set policy, locals, key and modifier. Every row, toggle and
            // button block below repeats this sequence.
            composer.X();
            if (composer.O_3) {
                composer.m(columnFactory);
            } else {
                composer.g0();
            }
            E.d_2.N(composer, columnPolicy, o0.j_2.f);
            E.d_2.N(composer, columnLocals, o0.j_2.e);
            o0.h_2 columnKeySetter = o0.j_2.g;
            // The compound key is written only on insertion or when the stored value differs, so
            // an unchanged recomposition leaves it alone.
            if (composer.O_3 || !Intrinsics.a(composer.J(), columnKey)) {
                E.m_2.j(columnKey, composer, columnKey, columnKeySetter);
            }
            E.d_2.N(composer, columnModifier, o0.j_2.d);
            long accent = this.accentColor;
            a.a_2.G(40, accent, null, composer, 6);
            float smallGap = 6;
            q.w_2.a(composer, androidx.compose.foundation.layout.a_2.e(modifier, smallGap));
            B.K0_2.b("\u0412\u044b\u0433\u0440\u0443\u0437\u043a\u0430 \u0432 Google Earth", null, ColorPalette.titleText,
                    z1.a_2.H(18), null, A0.m_2.h, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686,
                    0, 131026);
            long secondaryColor = ColorPalette.secondaryText;
            long subtitleSize = z1.a_2.H(13);
            G0.f_2 centerAlign = new G0.f_2(3);
            String subtitle = this.title;
            B.K0_2.b(subtitle, null, secondaryColor, subtitleSize, null, null, null, 0L, null, centerAlign, 0L, 0, false,
                    0, 0, null, null, composer, 3072, 0, 130546);
            a.a_2.m(androidx.compose.foundation.layout.a_2.i(modifier, 0.0F, 8, 1), accent, 0L, composer, 6, 4);
            // Each T(...) opens a group that a matching q(false) must close on every path. This
            // one closes after the segment block, whether or not that block ran.
            composer.T(1364730987);
            List segmentList = this.segments;
            // With zero or one segment there are no rows, no counts and no cap warning, even when
            // the lone segment exceeds 5000.
            int size = segmentList.size();
            Q.c_2 centerVertically = Q.a_2.n;
            E.Z_2 empty = E.l_2.a;
            A0.a_2 rectangle = X.p_2.a;
            E.i0_2 selection = this.selectionState;
            // Segment choice is only offered when there is more than one segment
            if (size > 1) {
                composer.T(1364732137);
                Iterator iterator = segmentList.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    // The index only turns negative after int overflow; that path ends in a throw
                    // rather than a wrong index.
                    if (index < 0) {
                        CollectionsKt.T();
                        throw null;
                    }
                    ExportSegment segment = (ExportSegment) next;
                    // Only the row whose position equals the selection value is highlighted, with
                    // a 16% accent tint, accent border and dot, and the primary name color.
                    boolean selected = index == selection.g();
                    Q.l_2 rowBase = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.a_2.c(
                            modifier, 1.0F), 0.0F, 3, 1);
                    float rowRadius = 12;
                    Q.l_2 rowBackground = androidx.compose.foundation.a_2.b(a.a_2.Y(rowBase, u.e_2.a(rowRadius)),
                            selected ? X.u_2.b(accent, 0.16F) : ColorPalette.cardBackground, rectangle);
                    float borderWidth = 1;
                    long borderColor;
                    if (selected) {
                        borderColor = accent;
                    } else {
                        borderColor = X.u_2.f;
                    }
                    Q.l_2 rowBorder = W.d_2.n(rowBackground, borderWidth, borderColor, u.e_2.a(rowRadius));
                    composer.T(982683784);
                    // The click action is cached in this row's slot. It is rebuilt only when the
                    // index stored there changes or nothing is stored yet, so recomposition reuses
                    // the same instance.
                    boolean indexChanged = composer.e(index);
                    Object rememberedClick = composer.J();
                    if (indexChanged || rememberedClick == empty) {
                        rememberedClick = new SelectIndexAction(index, selection, 2);
                        composer.d0(rememberedClick);
                    }
                    Function0 onRowClick = (Function0) rememberedClick;
                    composer.q(false);
                    Q.l_2 clickableRow = W.f_2.j(rowBorder, null, onRowClick, 7);
                    float rowPadding = 10;
                    Q.l_2 paddedRow = androidx.compose.foundation.layout.a_2.h(clickableRow, rowRadius, rowPadding);
                    q.a0_2 rowPolicy = q.Z_2.b(q.i_2.a, centerVertically, composer, 48);
                    int rowKey = composer.P_3;
                    E.p0_2 rowLocals = composer.n();
                    Q.l_2 rowModifier = Q.m_2.d(composer, paddedRow);
                    o0.k_2.c.getClass();
                    o0.i_2 rowFactory = o0.j_2.b;
                    composer.X();
                    if (composer.O_3) {
                        composer.m(rowFactory);
                    } else {
                        composer.g0();
                    }
                    E.d_2.N(composer, rowPolicy, o0.j_2.f);
                    E.d_2.N(composer, rowLocals, o0.j_2.e);
                    o0.h_2 rowKeySetter = o0.j_2.g;
                    if (composer.O_3 || !Intrinsics.a(composer.J(), rowKey)) {
                        E.m_2.j(rowKey, composer, rowKey, rowKeySetter);
                    }
                    E.d_2.N(composer, rowModifier, o0.j_2.d);
                    // A 10-unit square with 5-unit corners draws as a circle.
                    q.n_2.a(androidx.compose.foundation.a_2.b(a.a_2.Y(androidx.compose.foundation.layout.a_2.l(modifier,
                            rowPadding), u.e_2.a(5)), selected ? accent : ColorPalette.inactiveDot, rectangle), composer,
                            0);
                    q.w_2.a(composer, androidx.compose.foundation.layout.a_2.n(modifier, rowPadding));
                    String segmentName = segment.name;
                    long nameColor = selected ? ColorPalette.primaryText : ColorPalette.secondaryText;
                    long nameSize = z1.a_2.H(14);
                    B.K0_2.b(segmentName, q.K_2.a(), nameColor, nameSize, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composer, 3072, 0, 131056);
                    // Shown count is capped at 5000
                    B.K0_2.b(String.valueOf(Math.min(segment.count, 5000)), null,
                            selected ? accent : ColorPalette.secondaryText, z1.a_2.H(14), null, A0.m_2.h, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
                    // Closes the row node opened above.
                    composer.q(true);
                    index = nextIndex;
                }
                composer.q(false);
                composer.T(1364766948);
                // The selection value must be a valid index into segmentList, or get throws. The
                // warning checks the uncapped count, so it appears exactly when the shown figure
                // was clamped: 7200 shows as 5000 and warns, while 5000 itself does not.
                if (((ExportSegment) segmentList.get(selection.g())).count > 5000) {
                    long warningColor = ColorPalette.warning;
                    long warningSize = z1.a_2.H(12);
                    B.K0_2.b("\u0411\u0443\u0434\u0443\u0442 \u0432\u044b\u0433\u0440\u0443\u0436\u0435\u043d\u044b 5000 \u0441\u0430\u043c\u044b\u0445 \u0441\u0438\u043b\u044c\u043d\u044b\u0445 \u043c\u0435\u0441\u0442",
                            androidx.compose.foundation.layout.a_2.k(modifier, 0.0F, 4, 0.0F, 0.0F, 13), warningColor,
                            warningSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120,
                            0, 131056);
                }
                composer.q(false);
                q.w_2.a(composer, androidx.compose.foundation.layout.a_2.e(modifier, 10));
            }
            // Closes the group opened before the segment block.
            composer.q(false);
            float toggleRadius = 14;
            Q.l_2 toggleBox = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.a_2.b(a.a_2.Y(modifier,
                    u.e_2.a(toggleRadius)), ColorPalette.cardBackground, rectangle), 3);
            q.f_2 startArrangement = q.i_2.a;
            Q.c_2 topAlignment = Q.a_2.m;
            q.a0_2 togglePolicy = q.Z_2.b(startArrangement, topAlignment, composer, 0);
            int toggleKey = composer.P_3;
            E.p0_2 toggleLocals = composer.n();
            Q.l_2 toggleModifier = Q.m_2.d(composer, toggleBox);
            o0.k_2.c.getClass();
            o0.i_2 toggleFactory = o0.j_2.b;
            composer.X();
            if (composer.O_3) {
                composer.m(toggleFactory);
            } else {
                composer.g0();
            }
            E.d_2.N(composer, togglePolicy, o0.j_2.f);
            E.d_2.N(composer, toggleLocals, o0.j_2.e);
            o0.h_2 toggleKeySetter = o0.j_2.g;
            if (composer.O_3 || !Intrinsics.a(composer.J(), toggleKey)) {
                E.m_2.j(toggleKey, composer, toggleKey, toggleKeySetter);
            }
            E.d_2.N(composer, toggleModifier, o0.j_2.d);
            composer.T(982721491);
            // Each format pairs the "compressed" flag with its label
            Pair[] formats = new Pair[2];
            Boolean kmzFlag = Boolean.TRUE;
            formats[0] = new Pair(kmzFlag, "KMZ");
            Boolean kmlFlag = Boolean.FALSE;
            formats[1] = new Pair(kmlFlag, "KML");
            // This order fixes the display: the KMZ chip comes first and the KML chip second.
            Iterator formatIterator = CollectionsKt.R(formats).iterator();
            E.e0_2 compressedState;
            while (true) {
                boolean hasNext = formatIterator.hasNext();
                // The field is read before the exit check, so compressedState is assigned even if
                // the loop body never runs. The hint and both actions below depend on it.
                compressedState = this.compressed;
                if (!hasNext) {
                    break;
                }
                Pair format = (Pair) formatIterator.next();
                boolean isCompressed = (Boolean) format.d;
                String formatLabel = (String) format.e;
                // A chip is active when the current compressed flag equals its own, so exactly one
                // of the two chips is active at a time.
                boolean active = z1.a_2.o(compressedState) == isCompressed;
                long labelColor = active ? ColorPalette.onAccent : ColorPalette.secondaryText;
                A0.m_2 bold = A0.m_2.h;
                long labelSize = z1.a_2.H(14);
                Q.l_2 chip = androidx.compose.foundation.a_2.a(a.a_2.Y(modifier, u.e_2.a(11)),
                        active ? ColorPalette.accentBrush() : new X.P_2(X.u_2.f));
                composer.T(1319306695);
                // Cached per chip slot and rebuilt only when that slot's flag changes.
                boolean formatChanged = composer.h(isCompressed);
                Object rememberedFormat = composer.J();
                if (formatChanged || rememberedFormat == empty) {
                    rememberedFormat = new FormatSelectAction(isCompressed, compressedState);
                    composer.d0(rememberedFormat);
                }
                Function0 onFormatClick = (Function0) rememberedFormat;
                composer.q(false);
                B.K0_2.b(formatLabel, androidx.compose.foundation.layout.a_2.h(W.f_2.j(chip, null, onFormatClick, 7), 26,
                        7), labelColor, labelSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 199680, 0, 131024);
            }
            // Closes the format group, then the toggle row node.
            composer.q(false);
            composer.q(true);
            // The hint follows the same flag that picks the active chip.
            String formatHint = z1.a_2.o(compressedState)
                    ? "\u0441\u0436\u0430\u0442\u044b\u0439 \u0444\u0430\u0439\u043b \u2014 \u0434\u043b\u044f Google Earth, OsmAnd, Locus"
                    : "\u0442\u0435\u043a\u0441\u0442\u043e\u0432\u044b\u0439 \u0444\u0430\u0439\u043b \u2014 \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u0432\u0435\u0437\u0434\u0435, \u043a\u0440\u0443\u043f\u043d\u0435\u0435";
            long hintColor = ColorPalette.secondaryText;
            long hintSize = z1.a_2.H(12);
            B.K0_2.b(formatHint, androidx.compose.foundation.layout.a_2.k(modifier, 0.0F, smallGap, 0.0F, 0.0F, 13),
                    hintColor, hintSize, null, null, null, 0L, null, new G0.f_2(3), 0L, 0, false, 0, 0, null, null,
                    composer, 3120, 0, 130544);
            // toggleRadius (14) doubles as the gap below the hint.
            q.w_2.a(composer, androidx.compose.foundation.layout.a_2.e(modifier, toggleRadius));
            E.e0_2 busyState = this.busy;
            // While the file is being prepared a progress row replaces the buttons
            if ((Boolean) busyState.getValue()) {
                composer.T(-640587324);
                q.a0_2 progressPolicy = q.Z_2.b(q.i_2.a, centerVertically, composer, 48);
                int progressKey = composer.P_3;
                E.p0_2 progressLocals = composer.n();
                Q.l_2 progressModifier = Q.m_2.d(composer, modifier);
                o0.k_2.c.getClass();
                o0.i_2 progressFactory = o0.j_2.b;
                composer.X();
                if (composer.O_3) {
                    composer.m(progressFactory);
                } else {
                    composer.g0();
                }
                E.d_2.N(composer, progressPolicy, o0.j_2.f);
                E.d_2.N(composer, progressLocals, o0.j_2.e);
                o0.h_2 progressKeySetter = o0.j_2.g;
                if (composer.O_3 || !Intrinsics.a(composer.J(), progressKey)) {
                    E.m_2.j(progressKey, composer, progressKey, progressKeySetter);
                }
                E.d_2.N(composer, progressModifier, o0.j_2.d);
                B.s0_2.a(androidx.compose.foundation.layout.a_2.l(modifier, outerPadding), accent, 2, 0L, 0, composer,
                        390, 24);
                q.w_2.a(composer, androidx.compose.foundation.layout.a_2.n(modifier, 10));
                B.K0_2.b("\u0413\u043e\u0442\u043e\u0432\u043b\u044e \u0444\u0430\u0439\u043b\u2026", null, hintColor,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                // Closes the progress row node, then its group.
                composer.q(true);
                composer.q(false);
            } else {
                composer.T(1364819863);
                Q.l_2 buttonsBox = androidx.compose.foundation.layout.a_2.c(modifier, 1.0F);
                q.f_2 buttonsStart = q.i_2.a;
                // The buttons are placed 10 units apart.
                q.a0_2 buttonsPolicy = q.Z_2.b(new q.e_2(10), topAlignment, composer, 6);
                int buttonsKey = composer.P_3;
                E.p0_2 buttonsLocals = composer.n();
                Q.l_2 buttonsModifier = Q.m_2.d(composer, buttonsBox);
                o0.k_2.c.getClass();
                o0.i_2 buttonsFactory = o0.j_2.b;
                composer.X();
                if (composer.O_3) {
                    composer.m(buttonsFactory);
                } else {
                    composer.g0();
                }
                E.d_2.N(composer, buttonsPolicy, o0.j_2.f);
                E.d_2.N(composer, buttonsLocals, o0.j_2.e);
                o0.h_2 buttonsKeySetter = o0.j_2.g;
                if (composer.O_3 || !Intrinsics.a(composer.J(), buttonsKey)) {
                    E.m_2.j(buttonsKey, composer, buttonsKey, buttonsKeySetter);
                }
                E.d_2.N(composer, buttonsModifier, o0.j_2.d);
                d0.f_2 shareIcon = u1.a_2.g();
                Q.l_2 shareWeight = q.K_2.a();
                composer.T(982763835);
                ExploreViewModel model = this.viewModel;
                // The non-short-circuit | makes every comparison run on every pass. The share
                // action is rebuilt when the model, segments, options, subtitle, accent, context
                // or callback changes. The state holders it also receives are not part of this
                // check.
                boolean shareChanged = composer.i(model) | composer.i(segmentList);
                L1.c_2 options = this.exportOptions;
                boolean shareChanged2 = shareChanged | composer.i(options) | composer.g(subtitle) | composer.f(accent);
                Context appContext = this.context;
                boolean shareChanged3 = shareChanged2 | composer.i(appContext);
                Function0 selectCallback = this.onSelect;
                boolean shareChanged4 = shareChanged3 | composer.g(selectCallback);
                Object rememberedShare = composer.J();
                if (shareChanged4 || rememberedShare == empty) {
                    rememberedShare = new ShareExportAction(appContext, selectCallback, compressedState, model,
                            segmentList, options, selection, busyState, subtitle, accent);
                    composer.d0(rememberedShare);
                }
                Function0 onShare = (Function0) rememberedShare;
                composer.q(false);
                z1.a_2.g("\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f", shareIcon, accent, shareWeight,
                        onShare, composer, 6);
                d0.f_2 saveIcon = v.b_2.l();
                long saveColor = ColorPalette.saveButton;
                Q.l_2 saveWeight = q.K_2.a();
                composer.T(982770781);
                // Same check as for share, except that both launchers take the place of the
                // context and callback.
                boolean saveChanged = composer.i(model) | composer.i(segmentList) | composer.i(options)
                        | composer.g(subtitle) | composer.f(accent);
                c.j_2 firstLauncher = this.saveLauncher;
                boolean saveChanged2 = saveChanged | composer.i(firstLauncher);
                c.j_2 secondLauncher = this.shareLauncher;
                boolean saveChanged3 = saveChanged2 | composer.i(secondLauncher);
                Object rememberedSave = composer.J();
                if (saveChanged3 || rememberedSave == empty) {
                    rememberedSave = new SaveExportAction(firstLauncher, secondLauncher, saveStatus, compressedState,
                            model, segmentList, options, selection, busyState, subtitle, accent);
                    composer.d0(rememberedSave);
                }
                Function0 onSave = (Function0) rememberedSave;
                composer.q(false);
                z1.a_2.g("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", saveIcon, saveColor, saveWeight,
                        onSave, composer, 6);
                composer.q(true);
                composer.q(false);
            }
            // Closes the outer column node.
            composer.q(true);
        } else {
            // Skipped: nothing is emitted and the earlier output stays.
            composer.O();
        }
        return Unit.a;
    }
}
