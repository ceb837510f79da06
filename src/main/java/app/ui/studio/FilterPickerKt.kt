/*
 * Renders a photo filter picker made of a step-by-step questionnaire, a short ranked list of
 * matching apps, a free-text note with a confirmation dialog, and a list of classic filter ids.
 * The questionnaire answers are passed to RecommendationEngine.rank. FilterPickerPanel keeps all
 * UI state locally: the current step, the answers keyed by question id, the note text and the
 * dialog flag. It reports outcomes only through its three callbacks, while ChoiceCard and
 * FilterMatchCard are stateless rows driven by a selected flag and a click lambda. The ranking is
 * recomputed whenever the catalog, the profile, the answers or the remote classic revision
 * changes.
 */
package app.ui.studio

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.AutoFixHigh
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material.icons.outlined.Contrast
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.GridOn
import androidx.compose.material.icons.outlined.Landscape
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.LocationCity
import androidx.compose.material.icons.outlined.NightsStay
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Restaurant
import androidx.compose.material.icons.outlined.WbSunny
import androidx.compose.material.icons.outlined.WbTwilight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.localized
import app.i18n.localizedFormat
import app.theme.PelvaVan
import app.filter.FilterImageProfile
import app.ui.clickable.PrimaryButton
import app.ui.clickable.SurfaceCard
import app.ixvorio.PhotoFilterMatch
import app.ixvorio.PhotoPickerChoice
import app.ixvorio.RecommendationEngine
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.AppCatalog

/**
 * Stateless radio-style row for one questionnaire choice. The selected flag switches the
 * background, the border width and colour, the icon box fill, the title colour and the trailing
 * check icon. The caller's modifier is applied first, so its size constraints act before the clip,
 * background and border.
 */
@Composable
internal fun ChoiceCard(
  choice: PhotoPickerChoice,
  selected: Boolean,
  modifier: Modifier,
  onClick: () -> Unit,
) {
  val palette = PelvaVan.palette
  Row(
    modifier =
      modifier
        .heightIn(min = 70.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(if (selected) palette.accentSoft else palette.surface)
        .border(
          if (selected) 1.5.dp else 1.dp,
          if (selected) palette.accent.copy(alpha = 0.45f) else palette.outline,
          RoundedCornerShape(12.dp),
        )
        .selectable(selected = selected, role = Role.RadioButton, onClick = onClick)
        .padding(12.dp),
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Box(
      Modifier.size(36.dp).clip(RoundedCornerShape(8.dp)).background(if (selected) palette.accent else palette.accentSoft),
      contentAlignment = Alignment.Center,
    ) {
      // The icon comes from iconForSymbol, so an unrecognised symbol still shows the fallback
      // icon. The content description is null, which leaves the title text as the row's label.
      Icon(
        iconForSymbol(choice.symbol),
        null,
        Modifier.size(18.dp),
        tint = if (selected) palette.onAccent else palette.accent,
      )
    }
    // weight(1f) lets the text column take the width left between the icon box and the check icon.
    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
      Text(
        localized(choice.title),
        color = if (selected) palette.accent else palette.textPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
      )
      Text(localized(choice.subtitle), color = palette.textSecondary, fontSize = 12.sp)
    }
    Icon(
      if (selected) Icons.Outlined.CheckCircle else Icons.Outlined.Circle,
      null,
      Modifier.size(18.dp),
      tint = if (selected) palette.accent else palette.textTertiary,
    )
  }
}

/**
 * Radio-style row for one ranked app match that shows only the app name. The caller decides the
 * selection state, and selectable sits before padding, so the padded area lies inside the touch
 * target.
 */
@Composable
internal fun FilterMatchCard(
  match: PhotoFilterMatch,
  selected: Boolean,
  onClick: () -> Unit,
) {
  val palette = PelvaVan.palette
  SurfaceCard(Modifier.fillMaxWidth(), 16) {
    Row(
      Modifier.fillMaxWidth().selectable(selected = selected, role = Role.RadioButton, onClick = onClick).padding(14.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        match.app.name,
        Modifier.weight(1f),
        color = palette.textPrimary,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
      )
      Icon(
        if (selected) Icons.Outlined.CheckCircle else Icons.Outlined.Circle,
        null,
        Modifier.size(18.dp),
        tint = if (selected) palette.accent else palette.textTertiary,
      )
    }
  }
}

@Composable
internal fun FilterPickerPanel(
  catalog: AppCatalog?,
  profile: FilterImageProfile?,
  selectedAppId: String?,
  enabled: Boolean,
  classicFilters: List<String>,
  selectedClassicId: String?,
  onSelectMatch: (PhotoFilterMatch) -> Unit,
  onSubmitNote: (String) -> Unit,
  onPickClassic: (String) -> Unit,
) {
  val palette = PelvaVan.palette
  // The cast throws if the application context is not an PelvaVanApplication.
  val app = LocalContext.current.applicationContext as PelvaVanApplication
  // Only the revision value is used, as a key for the ranked remember below. A remote config
  // change therefore re-runs the ranking, even though rank does not receive the revision.
  val classicRevision = app.remoteConfig.classicRevision.collectAsState()
  val questions = RecommendationEngine.questions
  // step indexes questions and stays within 0..questions.size-1. Forward moves stop at the last
  // index, and back moves require step > 0.
  val step = remember { mutableStateOf(0) }
  // Answers are keyed by question id, so choosing again on the same question replaces the earlier
  // entry instead of adding one.
  val answers = remember { mutableStateOf(emptyMap<String, PhotoPickerChoice>()) }
  val note = remember { mutableStateOf("") }
  val showDialog = remember { mutableStateOf(false) }
  // Results are shown once every question has an entry. With an empty question list this is true
  // from the start (0 == 0), so the questionnaire branch never indexes into an empty list. In that
  // case ranked is also empty, because no answers exist.
  val answered = answers.value.size == questions.size
  // Returns an empty list until at least one answer exists and a catalog is loaded. Otherwise rank
  // receives the answers reduced to question id to choice id, together with the optional profile.
  val ranked =
    remember(catalog, classicRevision.value, answers.value, profile) {
      if (answers.value.isEmpty() || catalog == null) emptyList() else RecommendationEngine.rank(catalog, answers.value.mapValues { it.value.id }, profile)
    }

  Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(20.dp)) {
    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
      Text(
        localized("\u4e3a\u7167\u7247\u6311\u9009\u6ee4\u955c"),
        color = palette.textPrimary,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
      )
      Text(
        localized("\u56de\u7b54\u51e0\u4e2a\u95ee\u9898\uff0c\u627e\u5230\u9002\u5408\u8fd9\u5f20\u7167\u7247\u7684\u8272\u5f69\u3002"),
        color = palette.textSecondary,
        fontSize = 13.sp,
      )
    }
    if (answered) {
      Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
          Text(
            localized("\u9002\u5408\u4f60\u7684\u6ee4\u955c"),
            color = palette.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
          )
          // The subtitle string is chosen by whether a photo profile is available.
          Text(
            localized(
              if (profile == null) {
                "\u6839\u636e\u4f60\u7684\u9009\u62e9\uff0c\u5148\u4e3a\u4f60\u6392\u51fa\u4e09\u6b3e\u65b9\u5411\u3002"
              } else {
                "\u6839\u636e\u7167\u7247\u7279\u5f81\u548c\u4f60\u7684\u9009\u62e9\uff0c\u6392\u51fa\u4e09\u6b3e\u65b9\u5411\u3002"
              }
            ),
            color = palette.textSecondary,
            fontSize = 12.sp,
          )
          // Clearing answers makes answered false again, and resetting step returns to the first
          // question. The lambda is remembered without keys because it only touches the remembered
          // state holders.
          TextButton(
            onClick =
              remember {
                {
                  answers.value = emptyMap()
                  step.value = 0
                }
              },
            modifier = Modifier.align(Alignment.End),
          ) {
            Text(localized("\u91cd\u65b0\u9009\u62e9"))
          }
        }
        // At most the first three ranked matches are shown. A match counts as selected when its
        // app id equals selectedAppId.
        for (match in ranked.take(3)) {
          val selected = match.app.id == selectedAppId
          // The lambda is remembered per callback and match, so the card receives the same lambda
          // across recompositions unless either of them changes.
          val onClick = remember(onSelectMatch, match) { { onSelectMatch(match) } }
          FilterMatchCard(match, selected, onClick)
        }
      }
    } else {
      // step.value is within bounds here because of the checks on the back and next buttons and
      // the answered check above.
      val question = questions[step.value]
      Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Row(
          horizontalArrangement = Arrangement.spacedBy(10.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // The two %ld placeholders take the one-based step and the question count. For example,
          // step 0 of four questions gives 1 and 4.
          Text(
            localizedFormat("\u7b2c %ld / %ld \u6b65", step.value + 1, questions.size),
            color = palette.accent,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
          )
          // The progress lambda reads step.value each time it is invoked, so the bar follows step
          // changes. With four questions at step 1 it reports 2 / 4 = 0.5. The empty
          // drawStopIndicator lambda draws nothing at the end of the track.
          LinearProgressIndicator(
            progress = remember(questions) { { (step.value + 1).toFloat() / questions.size } },
            modifier = Modifier.weight(1f),
            color = palette.accent,
            trackColor = palette.outline,
            gapSize = 0.dp,
            drawStopIndicator = remember { {} },
          )
        }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
          Text(
            localized(question.title),
            color = palette.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
          )
          Text(localized(question.subtitle), color = palette.textSecondary, fontSize = 12.sp)
        }
        // Each card gets the measured maxWidth of the BoxWithConstraints, so all choice cards
        // share the full available width.
        BoxWithConstraints(Modifier.fillMaxWidth()) {
          Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            for (choice in question.choices) {
              // A choice is marked selected when it equals the stored answer for this question.
              // Tapping builds a new map, which changes the remember key for ranked. On the last
              // question it also completes the map, so the results view replaces the
              // questionnaire.
              ChoiceCard(choice, answers.value[question.id] == choice, Modifier.width(this@BoxWithConstraints.maxWidth)) {
                answers.value = answers.value + (question.id to choice)
              }
            }
          }
        }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
          if (step.value > 0) {
            // Going back keeps the existing answers, so the earlier choice shows as selected
            // again.
            TextButton(onClick = remember { { step.value -= 1 } }) {
              Text(localized("\u4e0a\u4e00\u6b65"))
            }
          }
          Spacer(Modifier.weight(1f))
          // The last step uses a different label from the other steps.
          val label =
            localized(if (step.value == questions.size - 1) "\u67e5\u770b\u63a8\u8350" else "\u4e0b\u4e00\u6b65")
          // Next stays disabled until the current question has an answer.
          val hasAnswer = answers.value[question.id] != null
          // The step advances only while it is below the last index, so on the last step the click
          // changes nothing. Results appear through answered as soon as the final choice is
          // stored.
          val onNext =
            remember(questions) {
              {
                if (step.value < questions.size - 1) step.value += 1
              }
            }
          PrimaryButton(label, enabled = hasAnswer, onClick = onNext)
        }
      }
    }
    SurfaceCard(Modifier.fillMaxWidth(), 16) {
      // The note lives only in this composable's state and leaves it only through the dialog's
      // confirm button. Editing is blocked while enabled is false.
      OutlinedTextField(
        value = note.value,
        onValueChange = { note.value = it },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = TextStyle(color = palette.textPrimary, fontSize = 13.sp),
      )
    }
    SurfaceCard(Modifier.fillMaxWidth(), 18) {
     Column(Modifier.padding(8.dp)) {
      // Each classic id is shown as its raw text. The id equal to selectedClassicId is tinted with
      // the accent colour, and tapping a button calls onPickClassic with that id.
      for (filterId in classicFilters) {
        TextButton(onClick = { onPickClassic(filterId) }, enabled = enabled) {
          Text(
            filterId,
            color = if (filterId == selectedClassicId) palette.accent else palette.textPrimary,
            fontSize = 13.sp,
          )
        }
      }
      // This button opens the confirmation dialog instead of submitting the note directly.
      TextButton(onClick = { showDialog.value = true }, enabled = enabled) {
        Text(localized("\u63d0\u4ea4\u63cf\u8ff0"), color = palette.accent, fontSize = 13.sp)
      }
     }
    }
  }
  // Confirm closes the dialog and then passes the current note to onSubmitNote; the note is not
  // cleared afterwards. Only the confirm button is gated by enabled, so the dialog can always be
  // dismissed or cancelled.
  if (showDialog.value) {
    AlertDialog(
      onDismissRequest = remember { { showDialog.value = false } },
      confirmButton = {
        TextButton(
          onClick = {
            showDialog.value = false
            onSubmitNote(note.value)
          },
          enabled = enabled,
        ) {
          Text(localized("\u786e\u5b9a"))
        }
      },
      dismissButton = {
        TextButton(onClick = { showDialog.value = false }) {
          Text(localized("\u53d6\u6d88"))
        }
      },
      title = { Text(localized("\u63d0\u4ea4\u63cf\u8ff0")) },
      text = { Text(localized("\u786e\u5b9a\u63d0\u4ea4\u5417\uff1f")) },
    )
  }
}

/** Maps a symbol name to its icon; unknown names fall back to the default icon. */
fun iconForSymbol(symbol: String): ImageVector =
  when (symbol) {
    "wand.and.stars" -> Icons.Outlined.AutoFixHigh
    "sun.max" -> Icons.Outlined.WbSunny
    "building.2" -> Icons.Outlined.LocationCity
    "circle.lefthalf.filled" -> Icons.Outlined.Contrast
    "circle.dashed" -> Icons.Outlined.Circle
    "cloud.moon" -> Icons.Outlined.NightsStay
    "film" -> Icons.Outlined.Movie
    "person.2" -> Icons.Outlined.People
    "sun.horizon" -> Icons.Outlined.WbTwilight
    "lamp.desk" -> Icons.Outlined.Lightbulb
    "mountain.2" -> Icons.Outlined.Landscape
    "fork.knife" -> Icons.Outlined.Restaurant
    "square.grid.3x3" -> Icons.Outlined.GridOn
    "moon.stars" -> Icons.Outlined.DarkMode
    "movieclapper" -> Icons.Outlined.Movie
    "sparkles" -> Icons.Outlined.AutoAwesome
    else -> Icons.Outlined.AutoAwesome
  }
