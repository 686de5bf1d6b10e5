{"views": [
 {"name": "edtuser", "left": 20, "top": 50, "width": 280, "height": 64, "Hint": "Nome utente"},
 {"name": "edtpassword", "left": 20, "top": 118, "width": 280, "height": 64, "Hint": "Password", "PasswordMode": true},
 {"name": "edtcodazienda", "left": 20, "top": 186, "width": 280, "height": 64, "Hint": "Codice azienda"},
 {"name": "chbricorda", "left": 20, "top": 254, "width": 140, "height": 40, "Text": "Ricorda"},
 {"name": "chbdemo", "left": 160, "top": 254, "width": 140, "height": 40, "Text": "Demo"},
 {"name": "chbamministratore", "left": 20, "top": 296, "width": 280, "height": 40, "Text": "Amministratore"},
 {"name": "btnaccedi", "left": 20, "top": 344, "width": 280, "height": 50, "Text": "Accedi"},
 {"name": "btnrecupera", "left": 20, "top": 402, "width": 136, "height": 46, "Text": "Recupera"},
 {"name": "btnesci", "left": 164, "top": 402, "width": 136, "height": 46, "Text": "Esci"}
]}
