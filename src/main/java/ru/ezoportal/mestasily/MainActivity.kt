package ru.ezoportal.mestasily

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.map.ActivityProvider
import app.map.ExploreViewModel
import app.map.MainLambda

/**
 * The program's start: one activity whose content is the app theme around the results panel (MainLambda
 * variant 1 wrapping variant 0), for the view model it keeps in its view-model store.
 */
@Suppress("UNCHECKED_CAST")
class MainActivity : ComponentActivity() {

    // ActivityProvider holds the initialisers: 1 the store, 0 the factory, 2 the creation extras (`by viewModels()`).
    @JvmField
    val viewModel: Lazy<ExploreViewModel> = ViewModelLazy(
        ExploreViewModel::class,
        ActivityProvider(this, 1) as () -> ViewModelStore,
        ActivityProvider(this, 0) as () -> ViewModelProvider.Factory,
        ActivityProvider(this, 2) as () -> CreationExtras,
    )

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        by lazy(ActivityProvider(this, 3) as () -> ViewModelProvider.Factory)

    override val fullyDrawnReporter: FullyDrawnReporter
        by lazy(ActivityProvider(this, 5) as () -> FullyDrawnReporter)

    override val onBackPressedDispatcher: OnBackPressedDispatcher
        by lazy(ActivityProvider(this, 6) as () -> OnBackPressedDispatcher)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = MainLambda(this, 1)
        setContent { content.invoke(currentComposer, 0) }
    }
}
