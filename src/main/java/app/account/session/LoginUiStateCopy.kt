package app.account.session

/** A changed login state; every field not named keeps its value. */
fun LoginUiState.copy(busy: Boolean = this.busy, error: LoginError? = this.error) = LoginUiState(busy, error)
